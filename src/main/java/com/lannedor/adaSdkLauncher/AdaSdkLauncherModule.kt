/*
 * A React Native bridge module that launches the Ada modal activity from JavaScript, builds its
 * parameters from a map, and forwards SDK callbacks back to JavaScript as device events. A
 * lifecycle callback registered for the whole application at construction watches for
 * AdaModalActivity being created or destroyed. It holds a weak reference to that activity and
 * starts or stops connectivity monitoring to match. The network callback keeps a set of networks
 * with internet capability, updated on the main thread. When that set empties, a delayed runnable
 * finishes the activity and emits the closed event, unless a network returns first. closeSdk and
 * the timer both reach the activity only through the weak reference, so they act only while it is
 * alive.
 */
package com.lannedor.adaSdkLauncher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lannedor.mobilesdk.chatbot.AdaParameters
import com.lannedor.mobilesdk.chatbot.CustomParameters
import com.lannedor.mobilesdk.chatbot.EventHandlingParameters
import com.lannedor.mobilesdk.chatbot.SMARTAppLaunchParameters
import com.lannedor.mobilesdk.ui.activity.AdaModalActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.ref.WeakReference

class AdaSdkLauncherModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val TAG = "AdaSdkLauncher"
        /**
         * Grace period of 5000 ms (five seconds) between losing the last network and closing the
         * activity.
         */
        const val NETWORK_LOST_CLOSE_DELAY_MS = 5000L

        // Event names emitted to JavaScript
        const val EVENT_REDIRECT_LINK = "onRedirectLinkTriggeredHandler"
        const val EVENT_ASSESSMENT_STARTED = "onAssessmentStarted"
        const val EVENT_ASSESSMENT_CLOSED = "onAssessmentClosed"
        const val EVENT_APP_REVIEW_REQUESTED = "onAppReviewRequested"
    }

    override fun getName(): String = TAG

    /**
     * Weak, so a destroyed modal is not kept alive; only the lifecycle callbacks set or clear it.
     */
    private var adaActivityRef: WeakReference<Activity>? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The pending close timer, kept so it can be removed; null when no close is scheduled.
     */
    private var networkCloseRunnable: Runnable? = null
    /**
     * The registered network callback, or null when not monitoring; stopNetworkMonitoring needs it
     * to unregister.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null

    // Tracks the AdaModalActivity so it can be closed from JS or on network loss
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Other activities are ignored; a new AdaModalActivity replaces the reference, and
            // startNetworkMonitoring tears down any earlier monitoring first.
            if (activity is AdaModalActivity) {
                adaActivityRef = WeakReference(activity)
                Log.d(TAG, "AdaModalActivity reference captured")
                startNetworkMonitoring()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Destroying an AdaModalActivity drops the reference and stops monitoring, which also
            // cancels a pending close timer.
            if (activity is AdaModalActivity) {
                adaActivityRef = null
                stopNetworkMonitoring()
                Log.d(TAG, "AdaModalActivity reference cleared")
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * If the application context is not an Application, nothing is registered, adaActivityRef
     * stays null and closeSdk can only emit the event.
     */
    init {
        (reactContext.applicationContext as? Application)
            ?.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // If this is null, the later register and unregister calls are skipped through the
        // null-safe calls.
        connectivityManager = reactContext.getSystemService(ConnectivityManager::class.java)

        Log.d(TAG, "init: lifecycleCallbacks and connectivityManager registered")
    }

    // Event emitter hooks; intentionally empty
    @ReactMethod
    fun addListener(eventName: String) {}

    @ReactMethod
    fun removeListeners(count: Int) {}

    @ReactMethod
    fun launchSdk(params: ReadableMap, promise: Promise) {
        // The foreground activity is the launch context and also opens redirect links later.
        val activity = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "No current activity")
            return
        }

        try {
            // A missing url or locale falls back to "" or "en-GB"; optional keys become null when
            // absent, and booleans are false unless present and true.
            val url = params.getString("url") ?: ""
            val locale = params.getString("locale") ?: "en-GB"
            val launchToken = if (params.hasKey("launchToken")) params.getString("launchToken") else null
            val customizationId = if (params.hasKey("customizationId")) params.getString("customizationId") else null
            val sessionId = if (params.hasKey("sessionId")) params.getString("sessionId") else null
            val countryCode = if (params.hasKey("countryCode")) params.getString("countryCode") else null
            val debuggable = params.hasKey("debuggable") && params.getBoolean("debuggable")
            val hideTitle = params.hasKey("hideTitle") && params.getBoolean("hideTitle")

            // Build custom parameters (sessionId is sent as origin_session_id)
            val customParameterList = mutableListOf<Pair<String, String>>()
            // For example, countryCode "GB" and sessionId "abc" give country=GB and
            // origin_session_id=abc; empty strings are skipped like null.
            if (!countryCode.isNullOrEmpty()) {
                customParameterList.add(Pair("country", countryCode))
            }
            if (!sessionId.isNullOrEmpty()) {
                customParameterList.add(Pair("origin_session_id", sessionId))
            }

            // When neither value is present, null is passed rather than an empty CustomParameters.
            val customParameters = if (customParameterList.isNotEmpty()) {
                CustomParameters(*customParameterList.toTypedArray())
            } else {
                null
            }

            // Build SMART app launch parameters
            val smartParams = if (!launchToken.isNullOrEmpty()) {
                SMARTAppLaunchParameters(
                    launchToken,
                    null,
                )
            } else {
                null
            }

            val eventHandlerParameters = EventHandlingParameters(
                onRedirectLinkTriggered = { redirectUrl ->
                    try {
                        // If no app can handle the URL, the failure is logged and the url event is
                        // still sent to JavaScript.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        SentryLogcatAdapter.e(TAG, "Failed to open URL: $redirectUrl", e)
                    }
                    val eventData = WritableNativeMap().apply {
                        putString("url", redirectUrl)
                    }
                    sendEvent(EVENT_REDIRECT_LINK, eventData)
                },
                onAssessmentStarted = {
                    sendEvent(EVENT_ASSESSMENT_STARTED)
                },
                onAssessmentClosed = {
                    sendEvent(EVENT_ASSESSMENT_CLOSED)
                },
                onAppReviewRequested = {
                    sendEvent(EVENT_APP_REVIEW_REQUESTED)
                },
            )

            // Create ADA parameters
            val adaParameters = AdaParameters(
                locale = locale,
                url = url,
                customizationId = customizationId ?: "",
                smartAppLaunch = smartParams,
                eventHandling = eventHandlerParameters,
                debuggable = debuggable,
                customParameters = customParameters,
                hideTitle = hideTitle,
            )

            // Launch AdaModalActivity
            val intent = Intent(activity, AdaModalActivity::class.java)
            intent.putExtra("adaParameters", adaParameters)
            activity.startActivity(intent)
            // Resolves as soon as startActivity returns, before the modal is actually created.
            promise.resolve(null)
        } catch (e: Exception) {
            // Wrong value types in the map, such as a non-boolean for debuggable, end up here as
            // LAUNCH_ERROR.
            promise.reject("LAUNCH_ERROR", e.message, e)
        }
    }

    @ReactMethod
    fun closeSdk(promise: Promise) {
        Log.d(TAG, "closeSdk called")

        try {
            val activity = adaActivityRef?.get()
            // The state is checked again inside runOnUiThread because the activity can be
            // destroyed before the posted block runs.
            if (activity != null && !activity.isDestroyed) {
                activity.runOnUiThread {
                    if (!activity.isDestroyed) {
                        activity.finishAndRemoveTask()
                        Log.d(TAG, "closeSdk: finishAndRemoveTask() called")
                    }
                }
            } else {
                SentryLogcatAdapter.w(TAG, "closeSdk: activity null or already destroyed")
            }

            // The closed event and the resolve happen even when no live activity was found, and
            // before finishAndRemoveTask runs on the UI thread.
            sendEvent(EVENT_ASSESSMENT_CLOSED)
            promise.resolve(null)
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "closeSdk: exception", e)
            promise.reject("CLOSE_ERROR", e.message, e)
        }
    }

    /**
     * A null payload is replaced with an empty map, so listeners always receive an object.
     */
    private fun sendEvent(eventName: String, params: WritableNativeMap? = null) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params ?: WritableNativeMap())
    }

    private fun startNetworkMonitoring() {
        // Tearing down first prevents a second registration, or a leftover timer, when another
        // AdaModalActivity is created.
        stopNetworkMonitoring()

        // Callbacks come on the connectivity thread; the timer is only touched on the main thread.
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Networks with internet that are up; the close timer starts when the last one is lost.
            private val availableNetworks = mutableSetOf<Network>()

            // Set and timer changes are posted to the main thread so they never race with
            // scheduleClose or cancelCloseTimer.
            override fun onAvailable(network: Network) {
                Log.d(TAG, "Network available - cancelling close timer")
                mainHandler.post {
                    availableNetworks.add(network)
                    cancelCloseTimer()
                }
            }

            override fun onLost(network: Network) {
                mainHandler.post {
                    availableNetworks.remove(network)
                    // Example: with Wi-Fi and cellular both up, losing Wi-Fi leaves cellular in
                    // the set and no timer starts; losing cellular afterwards empties the set and
                    // starts the timer.
                    if (availableNetworks.isEmpty()) {
                        Log.d(TAG, "Network lost - starting ${NETWORK_LOST_CLOSE_DELAY_MS}ms close timer")
                        scheduleClose()
                    }
                }
            }
        }
        networkCallback = callback

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        try {
            connectivityManager?.registerNetworkCallback(request, callback)
            Log.d(TAG, "Network monitoring started")
        } catch (e: Exception) {
            // On failure the modal stays open with no network-loss closing.
            SentryLogcatAdapter.e(TAG, "Failed to register network callback", e)
        }
    }

    private fun stopNetworkMonitoring() {
        cancelCloseTimer()
        networkCallback?.let {
            try {
                connectivityManager?.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                SentryLogcatAdapter.w(TAG, "Failed to unregister network callback", e)
            }
        }
        // Cleared even when unregistering threw, so the next start begins fresh.
        networkCallback = null
    }

    // Closes the Ada activity if the network stays lost for NETWORK_LOST_CLOSE_DELAY_MS
    private fun scheduleClose() {
        // Only one timer is kept at a time; a repeated loss restarts the full five-second window.
        cancelCloseTimer()
        val runnable = Runnable {
            Log.d(TAG, "Network close timer fired - finishing AdaModalActivity")
            val activity = adaActivityRef?.get()
            // When the timer fires after the activity has already gone, nothing is closed and no
            // event is sent.
            if (activity != null && !activity.isDestroyed) {
                activity.finishAndRemoveTask()
                sendEvent(EVENT_ASSESSMENT_CLOSED)
                Log.d(TAG, "AdaModalActivity closed due to network loss")
            }
        }
        networkCloseRunnable = runnable
        mainHandler.postDelayed(runnable, NETWORK_LOST_CLOSE_DELAY_MS)
    }

    private fun cancelCloseTimer() {
        // Removes the runnable only if it is still queued; if it has already run, this has no
        // effect.
        networkCloseRunnable?.let { mainHandler.removeCallbacks(it) }
        networkCloseRunnable = null
    }
}
