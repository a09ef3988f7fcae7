/*
 * Tests the push screen and the modal, and holds helpers shared by the other chatbot tests. launch
 * clears the shared events list, can take the device offline and starts a screen from an intent
 * carrying adaParameters; parameters wires every handler into that list, so tests compare whole
 * event sequences.
 */
package com.lannedor.mobilesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lannedor.mobilesdk.R
import com.lannedor.mobilesdk.chatbot.AdaDisplayMode
import com.lannedor.mobilesdk.chatbot.AdaParameters
import com.lannedor.mobilesdk.chatbot.EventHandlingParameters
import com.lannedor.mobilesdk.util.AdaParametersUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Events that the chatbot's handlers saw, in order. */
val events = mutableListOf<String>()

/**
 * The de-DE default is why German titles and dialog texts are expected; handlers append in the
 * order they fire.
 */
fun parameters(locale: String = "de-DE", finishOnStop: Boolean = false, html: String? = null) = AdaParameters(
    locale = locale, url = "https://chat.example/", finishOnStop = finishOnStop, html = html,
    eventHandling = EventHandlingParameters(
        onRedirectLinkTriggered = { events += "redirect $it" },
        onAssessmentStarted = { events += "started" },
        onAssessmentClosed = { events += "closed" },
        onAppReviewRequested = { events += "review" },
    ),
)

/** Starts a chatbot screen as the app does: an intent with an adaParameters extra. */
fun <T : Activity> launch(screen: Class<T>, parameters: AdaParameters?, online: Boolean = true): ActivityController<T> {
    // The list is top-level and shared across test files, so without clearing it events from
    // earlier tests would remain.
    events.clear()
    val app = RuntimeEnvironment.getApplication()
    if (!online) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Null capabilities on the active network make the screen treat the device as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
    }
    return Robolectric.buildActivity(screen, Intent(app, screen).putExtra("adaParameters", parameters)).setup()
}

/**
 * Takes the second child of mainView; getChildAt gives null when it is absent, as on offline and
 * parameterless screens.
 */
fun Activity.webView(): WebView? = findViewById<LinearLayout>(R.id.mainView)!!.getChildAt(1) as WebView?

/** A link that the page asks the web view to open. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

@RunWith(RobolectricTestRunner::class)
class AdaActivityTest {

    @Test
    fun pushScreenLoadsTheChatbotLocalisedAndClosesOnBack() {
        val parameters = parameters()
        val activity = launch(AdaPushActivity::class.java, parameters).get()

        // Matches makeURL for the push display mode, so the screen builds its url the same way.
        val url = AdaParametersUtil.makeURL(activity, parameters, AdaDisplayMode.PUSH)
        assertEquals(url, shadowOf(activity.webView()).lastLoadedUrl)
        // Symptomanalyse is the de-DE title.
        assertEquals("Symptomanalyse", activity.title)
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.window.decorView.layoutDirection)
        assertEquals(listOf("started"), events)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("started", "closed"), events)
    }

    @Test
    fun rightToLeftLocaleTurnsTheLayout() {
        // ar-001 is a right-to-left locale, so the window's layout turns RTL.
        val activity = launch(AdaModalActivity::class.java, parameters("ar-001")).get()
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.window.decorView.layoutDirection)
    }

    @Test
    fun withoutParametersOrOfflineOnlyATellsTheUser() {
        // Null parameters give a toast with the validation text and no web view.
        val bare = launch(AdaPushActivity::class.java, null).get()
        assertEquals(bare.getString(R.string.chatbot_validation_required_ada_parameters), ShadowToast.getTextOfLatestToast())
        assertNull(bare.webView())

        val offline = launch(AdaModalActivity::class.java, parameters(), online = false).get()
        // After idling, the toast and snackbar both show the offline text, no web view is added
        // and no event fires, not even started.
        ShadowLooper.idleMainLooper()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals("No internet connection",
            offline.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        assertNull(offline.webView())
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun closeBroadcastRunsTheClosedHandlerAndFinishes() {
        val activity = launch(AdaModalActivity::class.java, parameters()).get()
        // close sends a broadcast whose receiver runs only when the main looper idles, adding
        // closed and finishing.
        AdaModalActivity.close(activity)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("started", "closed"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun modalIgnoresBackAndFinishOnStopEndsARestart() {
        val modal = launch(AdaModalActivity::class.java, parameters()).get()
        // The modal ignores back, unlike the push screen.
        modal.onBackPressed()
        assertFalse(modal.isFinishing)

        val kept = launch(AdaPushActivity::class.java, parameters())
        // A restart after stop keeps the screen unless finishOnStop is true.
        kept.pause().stop().restart()
        assertFalse(kept.get().isFinishing)
        val stopping = launch(AdaPushActivity::class.java, parameters(finishOnStop = true))
        stopping.pause().stop().restart()
        assertTrue(stopping.get().isFinishing)
    }

    @Test
    fun closeButtonAsksFirstThenClosesAfterTheFade() {
        val activity = launch(AdaModalActivity::class.java, parameters()).get()
        // The close button shows a dialog tagged AdaDialog; requireView fails until its view
        // exists.
        fun openDialog(): View {
            activity.findViewById<View>(R.id.close_assessment_btn)!!.performClick()
            val dialog = activity.supportFragmentManager.findFragmentByTag("AdaDialog") as DialogFragment
            return dialog.requireView()
        }
        fun text(dialog: View, id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()

        val dialog = openDialog()
        assertEquals("Analyse schließen?", text(dialog, R.id.textViewTitle))
        assertEquals("Deine bisherigen Antworten gehen verloren.", text(dialog, R.id.textViewMessage))
        assertEquals("Analyse schließen", text(dialog, R.id.buttonPositive))
        assertEquals("Analyse fortsetzen", text(dialog, R.id.buttonNegative))

        // The negative button only dismisses: after idling the dialog is gone and the screen
        // stays.
        dialog.findViewById<View>(R.id.buttonNegative)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("AdaDialog"))
        assertFalse(activity.isFinishing)

        openDialog().findViewById<View>(R.id.buttonPositive)!!.performClick()
        // One millisecond short of the fade duration the screen is still open; the last
        // millisecond finishes it.
        val fade = activity.resources.getInteger(R.integer.dialog_fade_animation_duration).toLong()
        ShadowLooper.idleMainLooper(fade - 1, TimeUnit.MILLISECONDS)
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("started", "closed"), events)
    }
}
