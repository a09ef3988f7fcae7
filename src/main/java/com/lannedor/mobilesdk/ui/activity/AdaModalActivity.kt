/*
 * A full-screen modal form of the chatbot screen built on AdaPushActivity, which does all setup in
 * its onCreate and supplies closeAssessment and the localizationManager. Touches outside the
 * window and back presses are ignored, so the action-bar close button is the main way out. That
 * button opens a localized confirmation dialog. Confirming waits for the dialog fade duration on
 * the main thread and then calls closeAssessment, which runs the assessment-closed callback and
 * finishes the activity.
 */
package com.lannedor.mobilesdk.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.ViewGroup.LayoutParams
import android.widget.ImageButton
import com.lannedor.mobilesdk.R
import com.lannedor.mobilesdk.chatbot.AdaDisplayMode
import com.lannedor.mobilesdk.ui.dialog.AdaDialog
import com.lannedor.mobilesdk.ui.dialog.AdaDialogButtonType
import com.lannedor.mobilesdk.util.sendCloseChatbotBroadcast

class AdaModalActivity : AdaPushActivity() {

    override fun getDisplayMode(): AdaDisplayMode {
        // AdaPushActivity.onCreate passes this value to AdaParametersUtil.makeURL when it builds
        // the chatbot URL.
        return AdaDisplayMode.MODAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tap outside the window does not finish the activity.
        setFinishOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so whatever window size the theme gives is replaced by a
        // full-screen size.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    companion object {
        fun close(context: Context) {
            context.sendCloseChatbotBroadcast()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Create Menu
        menuInflater.inflate(R.menu.menu, menu)
        // Find the close button in the action menu
        val closeButton = menu?.findItem(R.id.action_close_assessment)?.actionView
            ?.findViewById<ImageButton>(R.id.close_assessment_btn)

        // The dialog is built once for each menu creation, and every click reuses it. The isAdded
        // check below works only because the instance is shared. The confirm button delays
        // closeAssessment by the dialog fade duration from resources.
        val closeDialogUI = createCloseDialog()

        // Set dialog action when close button is pressed
        closeButton?.setOnClickListener {
            val fragmentManager = supportFragmentManager
            // showNow after the state is saved would throw IllegalStateException, so the click
            // does nothing then. The isAdded and tag checks stop a second dialog from opening on a
            // quick double tap.
            if (!fragmentManager.isStateSaved &&
                !closeDialogUI.isAdded &&
                fragmentManager.findFragmentByTag("AdaDialog") == null
            ) {
                closeDialogUI.showNow(fragmentManager, "AdaDialog")
            }
        }

        // Returning true makes the inflated menu, with its close button, visible.
        return true
    }

    /**
     * Creates the UI for displaying a dialog to the user before closing
     * chat bot.
     */
    private fun createCloseDialog(): AdaDialog = AdaDialog.Builder()
        .setTitle(
            localizationManager.getLocaleStringResource(
                this,
                R.string.adaChat_assessment_closeDialog_title
            )
        )
        .setMessage(
            localizationManager.getLocaleStringResource(
                this,
                R.string.adaChat_assessment_closeDialog_message
            )
        )
        .setNegativeButton(
            text = localizationManager.getLocaleStringResource(
                this,
                R.string.adaChat_assessment_closeDialog_buttonContinueAssessment
            ),
            onClick = {
                Log.i(AdaModalActivity::class.simpleName, "Continue assessment was clicked")
            },
            type = AdaDialogButtonType.SECONDARY
        )
        .setPositiveButton(
            text = localizationManager.getLocaleStringResource(
                this,
                R.string.adaChat_assessment_closeDialog_buttonConfirmClose
            ),
            onClick = {
                Log.i(AdaModalActivity::class.simpleName, "Closing assessment was confirmed")
                Handler(Looper.getMainLooper()).postDelayed(
                    { closeAssessment() },
                    this@AdaModalActivity.resources.getInteger(
                        R.integer.dialog_fade_animation_duration
                    ).toLong()
                )
            },
            type = AdaDialogButtonType.PRIMARY
        )
        .setLayoutDirection(localizationManager.getLayoutDirection())
        .setTextDirection(localizationManager.getTextDirection())
        .build()

    /**
     * Unlike AdaPushActivity.onBackPressed, this does not call super, so back neither finishes the
     * activity nor fires the assessment-closed callback.
     */
    override fun onBackPressed() {
        // Do not react to `back` button press events
    }
}
