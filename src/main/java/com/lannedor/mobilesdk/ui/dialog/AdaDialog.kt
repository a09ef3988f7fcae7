/*
 * Shows a modal dialog with an optional title, message and up to two buttons, configured through
 * the Builder or the build DSL. The builder's values go into the primary constructor,
 * onViewCreated copies them into the inflated binding, and onStart sizes and styles the window and
 * applies the layout and text directions. A dialog recreated by the fragment manager through the
 * no-argument constructor has none of this configuration, so it dismisses itself in onCreate and
 * skips view setup.
 */
package com.lannedor.mobilesdk.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.lannedor.mobilesdk.R
import com.lannedor.mobilesdk.databinding.FragmentAdaDialogBinding

import io.sentry.android.core.SentryLogcatAdapter

class AdaDialog(
    private val title: String?,
    private val message: String?,
    private val positiveButtonTriple: Triple<String, View.OnClickListener, AdaDialogButtonType>?,
    private val negativeButtonTriple: Triple<String, View.OnClickListener, AdaDialogButtonType>?,
    private var layoutDirection: Int?,
    private var textDirection: Int?
) : DialogFragment() {

    companion object {
        const val TAG = "AdaDialog"

        /**
         * Runs the block on a fresh Builder and then builds, so callers can assign properties and
         * call setters inside one lambda.
         */
        fun build(block: Builder.() -> Unit): AdaDialog {
            val builder = Builder()
            builder.block()
            return builder.build()
        }
    }

    /**
     * Collects the dialog's settings; every setter returns the builder for chaining, and anything
     * left unset stays null.
     */
    class Builder {
        var title: String? = null
        var message: String? = null
        private var positiveButtonTriple: Triple<String, View.OnClickListener, AdaDialogButtonType>? =
            null
        private var negativeButtonTriple: Triple<String, View.OnClickListener, AdaDialogButtonType>? =
            null
        var layoutDirection: Int? = null
        var textDirection: Int? = null

        fun getPositiveButtonTriple() = positiveButtonTriple
        fun getNegativeButtonTriple() = negativeButtonTriple

        /**
         * The positive button defaults to the SECONDARY style and the negative one to PRIMARY;
         * calling a setter again replaces the earlier text, listener and style.
         */
        fun setPositiveButton(
            text: String,
            onClick: View.OnClickListener,
            type: AdaDialogButtonType = AdaDialogButtonType.SECONDARY
        ) = apply {
            positiveButtonTriple = Triple(text, onClick, type)
        }

        fun setNegativeButton(
            text: String,
            onClick: View.OnClickListener,
            type: AdaDialogButtonType = AdaDialogButtonType.PRIMARY
        ) = apply {
            negativeButtonTriple = Triple(text, onClick, type)
        }

        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.message = message }
        fun setLayoutDirection(layoutDirection: Int?) = apply { this.layoutDirection = layoutDirection }
        fun setTextDirection(textDirection: Int?) = apply { this.textDirection = textDirection }

        fun build() = AdaDialog(this)
    }

    // Used by the fragment manager when it recreates the dialog; such instances dismiss themselves
    constructor() : this(null, null, null, null, null, null) {
        // A secondary constructor body runs after the property initializers, so this true is not
        // overwritten by the false initializer declared below.
        wasRestoredByFragmentManager = true
    }

    private constructor(builder: Builder) : this(
        builder.title,
        builder.message,
        builder.getPositiveButtonTriple(),
        builder.getNegativeButtonTriple(),
        builder.layoutDirection,
        builder.textDirection
    )

    private var wasRestoredByFragmentManager = false

    private var _binding: FragmentAdaDialogBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAdaDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored instance has null title, message and buttons, so it removes itself at once;
        // the state-loss variant allows this even after the state has been saved.
        if(wasRestoredByFragmentManager) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated can still run for the restored instance, and returning here leaves the
        // layout's default contents in place.
        if(wasRestoredByFragmentManager) {
            return
        }

        binding.textViewTitle.text = title
        binding.textViewMessage.text = message

        // A null triple leaves that button as the layout defines it.
        positiveButtonTriple?.let {
            binding.buttonPositive.setupAsDialogButton(it.first, it.second)
            binding.buttonPositive.setTypeStyle(it.third)
        }

        negativeButtonTriple?.let {
            binding.buttonNegative.setupAsDialogButton(it.first, it.second)
            binding.buttonNegative.setTypeStyle(it.third)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WRAP_CONTENT, WRAP_CONTENT)
            setWindowAnimations(R.style.dialog_animation_fade)
            setBackgroundDrawableResource(R.drawable.ada_dialog_background)

            // Null directions fall back to inheriting the text direction and to a left-to-right
            // layout.
            decorView.textDirection = textDirection ?: View.TEXT_DIRECTION_INHERIT
            decorView.layoutDirection = layoutDirection ?: View.LAYOUT_DIRECTION_LTR
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun Button.setupAsDialogButton(buttonText: String?, clickListener: View.OnClickListener?) {
        if(buttonText != null && clickListener != null) {
            text = buttonText
            visibility = View.VISIBLE

            // The caller's listener runs first and the dialog is dismissed after it returns, so
            // every click closes the dialog.
            setOnClickListener {
                clickListener.onClick(this)
                dismiss()
            }
        } else {
            // Reached only with a null text or listener; the button then keeps its layout text and
            // visibility.
            SentryLogcatAdapter.w(
                AdaDialog::class.simpleName,
                "setupAsDialogButton was invoked on dialog button, but either text or click listener is not defined"
            )
        }
    }

    /**
     * Swaps the background drawable and text colour per type; a null type falls into the empty
     * else branch and keeps the layout's styling.
     */
    private fun Button.setTypeStyle(type: AdaDialogButtonType?) {
        when (type) {
            AdaDialogButtonType.PRIMARY -> {
                setBackgroundResource(R.drawable.dialog_button_primary)
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }
            AdaDialogButtonType.SECONDARY -> {
                setBackgroundResource(R.drawable.dialog_button_secondary)
                setTextColor(ContextCompat.getColor(context, R.color.ada_denim_blue))
            }
            else -> {

            }
        }
    }
}
