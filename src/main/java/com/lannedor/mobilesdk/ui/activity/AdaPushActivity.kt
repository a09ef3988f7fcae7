/*
 * Hosts the chatbot screen. onCreate reads AdaParameters from the "adaParameters" intent extra and
 * checks connectivity. It then registers a receiver for the close action, localizes the title and
 * layout direction, builds the URL, creates AdaChatBot and fires the assessment-started callback
 * looked up by invocationId. If the extra is missing or the device is offline, onCreate stops
 * early with a toast and never registers the receiver. Back press and closeAssessment both fire
 * the assessment-closed callback for the same invocationId.
 */
package com.lannedor.mobilesdk.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.mobilesdk.R
import com.lannedor.mobilesdk.chatbot.AdaChatBot
import com.lannedor.mobilesdk.chatbot.AdaChatBotHandlerInstance
import com.lannedor.mobilesdk.chatbot.AdaDisplayMode
import com.lannedor.mobilesdk.chatbot.AdaParameters
import com.lannedor.mobilesdk.databinding.ActivityAdaScreenBinding
import com.lannedor.mobilesdk.util.AdaParametersUtil
import com.lannedor.mobilesdk.util.ConnectivityUtil
import com.lannedor.mobilesdk.util.CLOSE_CHATBOT_INTENT_ACTION
import com.lannedor.mobilesdk.util.LocalizationManager
import com.lannedor.mobilesdk.util.closeChatbotReceiverPermission
import com.lannedor.mobilesdk.util.sendCloseChatbotBroadcast
import com.lannedor.mobilesdk.util.showInToast
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale

open class AdaPushActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; mainView holds the chatbot and the connectivity snackbar.
     */
    private lateinit var binding: ActivityAdaScreenBinding
    /**
     * Stays null only when the intent extra was absent; every callback lookup below is skipped
     * then.
     */
    protected var parameters: AdaParameters? = null

    /**
     * Set to the parameters' locale in localizeInterface; if onCreate returned early for missing
     * parameters or no network, the device's locale is used.
     */
    protected var localizationManager = LocalizationManager(Locale.getDefault().toLanguageTag())

    /** Set in onCreate only with parameters and a network, and unregistered in onDestroy. */
    private var closeChatbot: BroadcastReceiver? = null

    /**
     * Subclasses override this; the result goes into AdaParametersUtil.makeURL in onCreate.
     */
    protected open fun getDisplayMode(): AdaDisplayMode {
        return AdaDisplayMode.PUSH
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdaScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Requesting an orientation can throw IllegalStateException, depending on the Android
        // version and on whether the theme is opaque. The catch logs the error and continues
        // without forcing portrait.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: IllegalStateException) {
            SentryLogcatAdapter.e(
                "AdaPushActivity",
                "Orientation can only be requested for opaque activities. " +
                    "Change your app's theme to be opaque to force portrait mode."
            )
            e.localizedMessage?.let { SentryLogcatAdapter.e("AdaPushActivity", it) }
        }
        val parameters = intent.getParcelableExtra<AdaParameters>("adaParameters")
        if (parameters == null) {
            val msg = this.getString(R.string.chatbot_validation_required_ada_parameters)
            SentryLogcatAdapter.e("AdaPushActivity", msg)
            msg.showInToast(this)
            // The activity stays open with an empty layout, parameters stays null and no receiver
            // is registered.
            return
        }
        this.parameters = parameters
        // Validate Network Connectivity
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Offline, parameters are already stored, so a back press still fires the closed callback,
        // but no chatbot or started callback is created.
        if (!ConnectivityUtil.isOnline(connMgr)) {
            getString(R.string.adaChat_snackBar_error_noInternet_title).showInToast(this)
            ConnectivityUtil.showConnectivityIssuesSnackBar(this, binding.mainView)
            return
        }

        // Any close broadcast that reaches this receiver runs the same close path as the modal
        // dialog's confirm button.
        val closeChatbot = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                closeAssessment()
            }
        }
        this.closeChatbot = closeChatbot
        // From API 33 the flags overload applies, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app. Older versions rely only on the permission argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                closeChatbot, IntentFilter(CLOSE_CHATBOT_INTENT_ACTION),
                this.closeChatbotReceiverPermission(), null, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                closeChatbot, IntentFilter(CLOSE_CHATBOT_INTENT_ACTION),
                this.closeChatbotReceiverPermission(), null
            )
        }
        // Replaces the device-locale manager, so later strings, including AdaModalActivity's close
        // dialog, use parameters.locale.
        this.localizeInterface(parameters)

        val baseURL: String = AdaParametersUtil.makeURL(this, parameters, getDisplayMode())
        AdaChatBot(this, binding.mainView, parameters, baseURL)

        // Fires only after AdaChatBot is constructed. It is skipped when no handler is registered
        // for this invocationId.
        AdaChatBotHandlerInstance.getAssessmentStartedHandler(parameters.invocationId)?.invoke()
    }

    private fun localizeInterface(parameters: AdaParameters) {
        localizationManager = LocalizationManager(parameters.locale)
        this.title = localizationManager.getLocaleStringResource(
            this, R.string.adaChat_app_title
        )

        // Shows the title unless hideTitle is set, overriding the earlier unconditional true.
        supportActionBar?.setDisplayShowTitleEnabled(!parameters.hideTitle)
        // Sets the layout direction from the parameters' locale, for example right-to-left.
        window.decorView.layoutDirection = localizationManager.getLayoutDirection()
    }

    override fun onBackPressed() {
        // The default back handling finishes the activity; the closed callback then runs after it.
        super.onBackPressed()

        parameters?.let { parameters ->
            AdaChatBotHandlerInstance.getAssessmentClosedHandler(parameters.invocationId)?.invoke()
        }
    }

    /**
     * Closes chat bot by finishing current activity, executes appropriate callbacks
     * to be triggered on assessment close.
     */
    internal fun closeAssessment() {
        // The callback runs before finish, while the activity is still alive.
        this.parameters?.let { parameters ->
            AdaChatBotHandlerInstance.getAssessmentClosedHandler(parameters.invocationId)?.invoke()
        }
        this.finish()
    }

    override fun onDestroy() {
        // Null when onCreate returned early, which avoids unregistering a receiver that was never
        // registered.
        closeChatbot?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * Cannot be overridden by subclasses. With finishOnStop, coming back from the stopped state
     * closes the screen without firing the assessment-closed callback.
     */
    final override fun onRestart() {
        super.onRestart()
        parameters?.let { if (it.finishOnStop) finish() }
    }

    companion object {
        /**
         * Uses the same broadcast helper as AdaModalActivity.close.
         */
        fun close(context: Context) {
            context.sendCloseChatbotBroadcast()
        }
    }
}
