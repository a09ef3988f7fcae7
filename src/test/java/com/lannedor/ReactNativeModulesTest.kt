/*
 * Drives the app's native modules the way JavaScript would, through the test runtime built from
 * the application's own package list, and checks what they resolve, reject and emit. Launches
 * start the chatbot from a plain host activity whose started intents the tests read back, and the
 * runtime collects module events in order, so each test asserts the whole event sequence.
 */
package com.lannedor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Process
import com.facebook.FacebookSdk
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableNativeMap
import com.lannedor.example.ReactNativeRuntime
import com.lannedor.example.ReactNativeRuntime.JsPromise
import com.lannedor.mobilesdk.chatbot.AdaParameters
import com.lannedor.mobilesdk.ui.activity.AdaModalActivity
import com.lannedor.mobilesdk.ui.activity.request
import com.lannedor.mobilesdk.ui.activity.webView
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowProcess
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReactNativeModulesTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val js = ReactNativeRuntime(app)
    /**
     * A resumed host activity: pausing it later makes launchSdk reject, and its shadow records the
     * intents the modules start.
     */
    private val screen = Robolectric.buildActivity(Activity::class.java).setup()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Builds the parameter map from string pairs and calls launchSdk; the promise's outcome is
     * read straight after the call returns.
     */
    private fun launch(vararg values: Pair<String, String>): JsPromise {
        val params = WritableNativeMap().apply { values.forEach { putString(it.first, it.second) } }
        return JsPromise("launchSdk").also { js.call("AdaSdkLauncher", "launchSdk", params, it) }
    }

    /**
     * Each call adds an onAssessmentStarted event once the modal is built from the intent the host
     * fired.
     */
    private fun openModal(): AdaModalActivity {
        assertEquals("resolved null", launch("url" to "https://chat.example/").outcome)
        val intent = shadowOf(screen.get()).nextStartedActivity
        return Robolectric.buildActivity(AdaModalActivity::class.java, intent).setup().get()
    }

    private fun closeSdk() = JsPromise("closeSdk").also { js.call("AdaSdkLauncher", "closeSdk", it) }.outcome

    @Test
    fun launchSdkStartsTheModalWithParametersFromTheMap() {
        // No locale is passed, so en-GB is the module's default; sessionId and countryCode become
        // the custom parameters origin_session_id and country, and launchToken becomes the launch
        // value.
        val promise = launch("url" to "https://chat.example/", "sessionId" to "s1", "countryCode" to "DE", "launchToken" to "t1")
        assertEquals("resolved null", promise.outcome)
        val intent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(AdaModalActivity::class.java.name, intent.component!!.className)
        val parameters = intent.getParcelableExtra<AdaParameters>("adaParameters")!!
        assertEquals("en-GB", parameters.locale)
        assertEquals("https://chat.example/", parameters.url)
        // Compared as an ordered list, so country must come before origin_session_id.
        assertEquals(listOf("country" to "DE", "origin_session_id" to "s1"), parameters.customParameters!!.entries.toList())
        assertEquals("t1", parameters.smartAppLaunch!!.launch)
    }

    @Test
    fun launchSdkRejectsWithoutAnActivityOrWithABadUrl() {
        assertTrue(launch("url" to "https://chat.example/?a=1").outcome!!.startsWith("rejected LAUNCH_ERROR: url must not contain"))
        // A paused host leaves no current activity, so even a valid url rejects with NO_ACTIVITY.
        screen.pause()
        assertEquals("rejected NO_ACTIVITY: No current activity", launch("url" to "https://chat.example/").outcome)
    }

    @Test
    fun chatbotEventsReachJavaScript() {
        val modal = openModal()
        val web = modal.webView()!!
        // A tel link is not loaded by the web view: the intent is started from the host activity
        // and reported to JavaScript as a redirect carrying the url.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("tel:+4930123"))
        assertEquals(Uri.parse("tel:+4930123"), shadowOf(screen.get()).nextStartedActivity.data)

        val review = shadowOf(web).getJavascriptInterface("AdaReview")
        review.javaClass.getMethod("requestAppReview").invoke(review)
        ShadowLooper.idleMainLooper()
        AdaModalActivity.close(modal)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("onAssessmentStarted {}", "onRedirectLinkTriggeredHandler {url=tel:+4930123}",
            "onAppReviewRequested {}", "onAssessmentClosed {}"), js.events)
    }

    @Test
    fun closeSdkFinishesTheModalAndAlwaysEmitsAndResolves() {
        // With no chatbot open, closeSdk still emits onAssessmentClosed and resolves, giving the
        // first event in the list.
        assertEquals("resolved null", closeSdk())
        val modal = openModal()
        assertEquals("resolved null", closeSdk())
        assertTrue(modal.isFinishing)
        assertEquals(listOf("onAssessmentClosed {}", "onAssessmentStarted {}", "onAssessmentClosed {}"), js.events)
    }

    @Test
    fun lostNetworkClosesTheModalAfterFiveSecondsUnlessItReturns() {
        // single() fails unless exactly one network callback is registered once both modals are
        // open; the first modal is then finished by hand, and only the second is checked.
        val first = openModal()
        val modal = openModal()
        val callback = shadowOf(connectivity).networkCallbacks.single()
        first.finish()

        // Losing the network starts a five-second close delay; the network returning after four
        // seconds cancels it, so two seconds later the modal is still open.
        callback.onLost(connectivity.activeNetwork!!)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        callback.onAvailable(connectivity.activeNetwork!!)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse(modal.isFinishing)

        // A second network (id 1234) comes up before the default one is lost, so that loss starts
        // no close: six seconds pass with the modal open.
        val mobile = ShadowNetwork.newInstance(1234)
        callback.onAvailable(mobile)
        callback.onLost(connectivity.activeNetwork!!)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertFalse(modal.isFinishing)

        // Losing the last network restarts the delay: at 4999 ms the modal is open, and the final
        // millisecond reaches 5000 ms and finishes it with an onAssessmentClosed event.
        callback.onLost(mobile)
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS)
        assertFalse(modal.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertTrue(modal.isFinishing)
        assertEquals("onAssessmentClosed {}", js.events.last())
    }

    @Test
    fun fbsdkHandlerFullyInitialisesTheSdk() {
        js.call("FbsdkHandler", "enableSdk")
        assertTrue(FacebookSdk.isFullyInitialized())
    }

    @Test
    fun jailbreakHandlerReportsRootAndExits() {
        val handler = js.modules.getValue("JailbreakHandler") as ReactContextBaseJavaModule
        // The constants are read again after each change and the answer follows, so the root check
        // runs on every read: no signs, then test-keys among the tags, then a root manager package
        // under release tags.
        assertEquals(mapOf("isJailBroken" to false), handler.constants)
        ShadowBuild.setTags("release-keys,test-keys")
        assertEquals(mapOf("isJailBroken" to true), handler.constants)
        ShadowBuild.setTags("release-keys")
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertEquals(mapOf("isJailBroken" to true), handler.constants)

        // exitApp kills the app's own process, which Robolectric records instead of ending the
        // test run.
        js.call("JailbreakHandler", "exitApp")
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun installReferrerIsDecodedAndKept() {
        val prefs = app.getSharedPreferences("shared", Context.MODE_PRIVATE)
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
        assertNull(prefs.getString("referrer", null))

        // The extra is URL-encoded: %3D and %26 decode to = and &, giving
        // utm_source=ads&utm_medium=cpc.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source%3Dads%26utm_medium%3Dcpc"))
        ShadowLooper.idleMainLooper()
        assertEquals("utm_source=ads&utm_medium=cpc", prefs.getString("referrer", null))

        // %2 lacks its second hex digit, so decoding fails and the stored value becomes the text
        // malformed.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source%3Dads%2"))
        ShadowLooper.idleMainLooper()
        assertEquals("malformed", prefs.getString("referrer", null))
    }
}
