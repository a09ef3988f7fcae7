/*
 * Runs one end-to-end pass over the native modules and prints each step as JavaScript would see
 * it: the module names, a chatbot launch with German parameters, the loaded page, a close, the
 * root-check constants and the Facebook SDK start-up. Nothing is asserted, so it shows the
 * behaviour without guarding it.
 */
package com.lannedor.example

import android.app.Activity
import android.webkit.WebView
import android.widget.LinearLayout
import com.facebook.FacebookSdk
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableNativeMap
import com.lannedor.MainApplication
import com.lannedor.mobilesdk.R
import com.lannedor.mobilesdk.ui.activity.AdaModalActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (mvn -B test -Pexample): the app under React Native's part, called as
 * JavaScript calls it.
 */
@RunWith(RobolectricTestRunner::class)
class ReactNativeExample {

    @Test
    fun run() {
        val js = ReactNativeRuntime(RuntimeEnvironment.getApplication() as MainApplication)
        println("NativeModules: ${js.modules.keys}")
        // launchSdk needs a resumed activity, and this activity's shadow then holds the intent
        // that starts the chatbot.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        val params = WritableNativeMap().apply {
            putString("url", "https://chat.example/assessment")
            putString("locale", "de-DE")
            putString("sessionId", "session-42")
            putString("countryCode", "DE")
            putString("launchToken", "launch-token")
        }
        println("JS NativeModules.AdaSdkLauncher.launchSdk($params)")
        // The promise is made inline and never read; its outcome still prints through JsPromise.
        js.call("AdaSdkLauncher", "launchSdk", params, ReactNativeRuntime.JsPromise("launchSdk"))

        val modal = Robolectric.buildActivity(AdaModalActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The web view is taken as the second child of mainView, the same lookup the tests use.
        val webView = modal.findViewById<LinearLayout>(R.id.mainView)!!.getChildAt(1) as WebView
        println("Chatbot web view loaded: ${shadowOf(webView).lastLoadedUrl}")

        println("JS NativeModules.AdaSdkLauncher.closeSdk()")
        js.call("AdaSdkLauncher", "closeSdk", ReactNativeRuntime.JsPromise("closeSdk"))
        // Prints true once closeSdk has asked the modal to finish.
        println("Chatbot finishing: ${modal.isFinishing}")

        val jailbreakHandler = js.modules.getValue("JailbreakHandler") as ReactContextBaseJavaModule
        println("JS NativeModules.JailbreakHandler constants: ${jailbreakHandler.constants}")
        println("JS NativeModules.FbsdkHandler.enableSdk()")
        js.call("FbsdkHandler", "enableSdk")
        println("Facebook SDK fully initialised: ${FacebookSdk.isFullyInitialized()}")
    }
}
