/*
 * Tests the chatbot web view's handling of links, auth, downloads and page bridges inside a modal
 * started with the shared test parameters. Each test gets a fresh activity whose handlers write to
 * the shared events list; links are driven by calling the web view client's
 * shouldOverrideUrlLoading directly, and bridges are called by reflection on a background thread.
 */
package com.lannedor.mobilesdk.chatbot

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.KeyEvent
import android.webkit.DownloadListener
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import com.lannedor.mobilesdk.ui.activity.AdaModalActivity
import com.lannedor.mobilesdk.ui.activity.events
import com.lannedor.mobilesdk.ui.activity.launch
import com.lannedor.mobilesdk.ui.activity.parameters
import com.lannedor.mobilesdk.ui.activity.request
import com.lannedor.mobilesdk.ui.activity.webView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AdaChatBotTest {

    /**
     * launch clears the shared events list first, so every test starts from the single started
     * event this launch adds.
     */
    private val activity = launch(AdaModalActivity::class.java, parameters()).get()
    private val web = activity.webView()!!

    private fun open(url: String, web: WebView = this.web) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(url))

    private fun started() = shadowOf(activity).nextStartedActivity

    /**
     * Calls a bridge method the way the page's JavaScript does: by its name, on the bridge's own
     * thread. Returns the events seen before the UI thread ran.
     */
    private fun bridge(name: String, method: String, vararg args: String): List<String> {
        val bridge = shadowOf(web).getJavascriptInterface(name)
        thread { bridge.javaClass.methods.single { it.name == method }.invoke(bridge, *args) }.join()
        // The copy is taken before idling; posted work runs only afterwards, adding its events to
        // the live list.
        return events.toList().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun webLinksLoadAndOtherLinksLeaveTheWebView() {
        // An https link on the chatbot host stays in the web view: false, and no activity starts.
        assertFalse(open("https://chat.example/next"))
        assertNull(started())

        // This link is handled as internal and opens in a Custom Tab: the started intent carries
        // its uri and the Custom Tabs session extra.
        assertTrue(open("https://app.example.com/in-app/help"))
        val customTab = started()
        assertEquals(Uri.parse("https://app.example.com/in-app/help"), customTab.data)
        assertTrue(customTab.hasExtra("android.support.customtabs.extra.SESSION"))

        // With a redirect handler set, a tel link goes to that handler and nothing is started.
        assertTrue(open("tel:+4930123"))
        assertEquals(listOf("started", "redirect tel:+4930123"), events)
        assertNull(started())

        // Parameters without event handlers: a mailto link is opened with a plain ACTION_VIEW
        // intent instead.
        val unhandled = launch(AdaModalActivity::class.java, AdaParameters(locale = "en-GB", url = "https://chat.example/")).get()
        assertTrue(open("mailto:a@b.example", unhandled.webView()!!))
        val view = shadowOf(unhandled).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("mailto:a@b.example"), view.data)
    }

    @Test
    fun reportLinkOpensAPdfViewerThenABrowserThenAToast() {
        val report = "https://chat.example/report.pdf"
        // A pdf link is not taken over, yet it starts an activity typed application/pdf, so a
        // viewer is tried first.
        assertFalse(open(report))
        assertEquals("application/pdf", started().type)

        // With activity checks on, a start fails when nothing resolves the intent; a browser for
        // https is added so the untyped fallback resolves while the pdf intent does not.
        shadowOf(activity.application).checkActivities(true)
        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        assertFalse(open(report))
        val fallback = started()
        assertEquals(Uri.parse(report), fallback.data)
        assertNull(fallback.type)

        shadowOf(activity.packageManager).removeActivity(browser)
        // With the browser gone both starts fail, and the user gets a toast.
        assertFalse(open(report))
        assertEquals("The report could not be opened.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun authGoesOnlyToTheChatbotHostAndPageFinishedInjectsTheScript() {
        val authWeb = launch(AdaModalActivity::class.java, parameters().copy(basicAuth = BasicAuthParameters("user", "secret"))).get().webView()!!
        val answers = mutableListOf<String>()
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String?, password: String?) { answers += "$username:$password" }
            override fun cancel() { answers += "cancel" }
        }
        // The credentials go only to the chatbot's own host; a request from another host is
        // cancelled.
        shadowOf(authWeb).webViewClient.onReceivedHttpAuthRequest(authWeb, handler, "chat.example", "realm")
        shadowOf(authWeb).webViewClient.onReceivedHttpAuthRequest(authWeb, handler, "other.example", "realm")
        assertEquals(listOf("user:secret", "cancel"), answers)

        shadowOf(web).webViewClient.onPageFinished(web, "https://chat.example/")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("window.AdaClose.closeAssessment()"))
    }

    @Test
    fun bridgesCloseReviewAndOpenTheReport() {
        // The review event is posted to the main thread, so the returned copy lacks it and only
        // idling adds it; the page then gets a script naming ACTION_APP_REVIEW_COMPLETED.
        assertEquals(listOf("started"), bridge("AdaReview", "requestAppReview"))
        assertEquals(listOf("started", "review"), events)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("ACTION_APP_REVIEW_COMPLETED"))

        // The report arrives as a data URL; the header is dropped, the decoded bytes land in
        // assessment_report.pdf in the cache folder, and a viewer opens them through a content uri
        // with read permission.
        val pdf = "%PDF-1.4 report".toByteArray()
        bridge("Android", "handleBlobReport", "data:application/pdf;base64," + java.util.Base64.getEncoder().encodeToString(pdf))
        assertArrayEquals(pdf, File(activity.cacheDir, "assessment_report.pdf").readBytes())
        val viewer = shadowOf(activity.application).nextStartedActivity
        assertEquals("application/pdf", viewer.type)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertArrayEquals(pdf, activity.contentResolver.openInputStream(viewer.data!!)!!.readBytes())

        // Close is posted as well: the copy taken before idling lacks closed, which comes
        // afterwards, and the activity finishes.
        assertEquals(listOf("started", "review"), bridge("AdaClose", "closeAssessment"))
        assertEquals("closed", events.last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadsHtmlAndBackUseTheWebView() {
        (web as DownloadListener).onDownloadStart("blob:https://chat.example/1", "agent", "", "application/pdf", 1)
        assertEquals(AdaAssessmentReportJavaScriptInterface.getBlobUrlDownloadScript("blob:https://chat.example/1"),
            shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("Android.handleBlobReport(base64data)"))
        assertTrue(AdaAssessmentReportJavaScriptInterface.getBlobUrlDownloadScript("https://x.example/a.pdf")
            .startsWith("javascript: console.log("))

        shadowOf(web).pushEntryToHistory("https://chat.example/a")
        shadowOf(web).pushEntryToHistory("https://chat.example/b")
        // Back with history moves the web view back once and reports the key as handled.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(web).goBackInvocations)

        // Given html, the page is loaded as data and no url is loaded.
        val html = launch(AdaModalActivity::class.java, parameters(html = "<p>hi</p>")).get().webView()
        assertEquals("<p>hi</p>", shadowOf(html).lastLoadData.data)
        assertNull(shadowOf(html).lastLoadedUrl)
    }
}
