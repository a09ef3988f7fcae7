package com.lannedor.mobilesdk.chatbot

import android.os.Parcelable
import com.lannedor.mobilesdk.util.AdaParametersUtil
import com.lannedor.mobilesdk.util.isLocaleValid
import com.lannedor.mobilesdk.util.isValidAndroidLocale
import com.lannedor.mobilesdk.util.getSupportedLocales
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Parameter holder for all parameters of the client assessment interface.
 *
 * @property invocationId A unique identifier under which the event handlers of this invocation are registered.
 * @property locale The BCP-47 Language Code used to identify a specific localized version of an assessment.
 *      Must be supported by the Android platform and be one of the supported locales.
 * @property url The URL the assessment interface loads initially. Query parameters are not supported.
 *      Use [AdaParameters.customParameters] or [AdaParameters.smartAppLaunch] instead.
 * @property customizationId UUID for a customized assessment.
 * @property smartAppLaunch Parameters for launching the assessment as a SMART app in the context of a FHIR launch.
 * @property basicAuth Basic authentication parameters.
 * @property eventHandling Handlers for event data.
 * @property debuggable Enables debug mode in the ADA assessment interface.
 * @property finishOnStop Optional flag to close the chatbot after receiving a "close assessment"
 *      action (a.k.a. onStop). Will not affect any other actions or behaviours.
 * @property html The HTML to be loaded in the WebView for displaying the interface.
 *
 * @constructor Instantiates a [AdaParameters] instance. Upon instantiation, the [eventHandling]
 *      handlers are registered with the [invocationId].
 */
@Parcelize
data class AdaParameters(
    val invocationId: String = UUID.randomUUID().toString(),
    var locale: String,
    override var url: String,
    override var customizationId: String? = null,
    override val smartAppLaunch: SMARTAppLaunchParameters? = null,
    override val basicAuth: BasicAuthParameters? = null,
    override val eventHandling: EventHandlingParameters? = null,
    override val debuggable: Boolean = false,
    @Deprecated("Functionality is due to be replaced by handler methods allowing for more customization")
    override val finishOnStop: Boolean = false,
    override val html: String? = null,
    override var customParameters: CustomParameters? = null,
    override val hideTitle: Boolean = false
)
: AdaAbstractParameters(
    url = url,
    customizationId = customizationId,
    smartAppLaunch = smartAppLaunch,
    basicAuth = basicAuth,
    eventHandling = eventHandling,
    debuggable = debuggable,
    finishOnStop = finishOnStop,
    html = html,
    customParameters = customParameters,
    hideTitle = hideTitle), Parcelable {

    /**
     * Values are trimmed before any check, so a url or locale made only of whitespace is rejected
     * as blank.
     */
    init {
        // Attempt to trim leading/trailing whitespace just in case the consuming
        // app didn't do it.
        url = AdaParametersUtil.trimWhitespaces(url)
        locale = AdaParametersUtil.trimWhitespaces(locale)
        // A null customizationId stays null; only a given value is trimmed.
        customizationId = customizationId?.let { AdaParametersUtil.trimWhitespaces(it) }

        // Handlers are registered before validation, so a constructor call that throws has still
        // registered them under invocationId. copy() keeps the same invocationId and runs init
        // again, registering the copy's handlers under that id.
        AdaChatBotHandlerInstance.register(invocationId, eventHandling)

        // Only the first failing check throws, so each message describes a single problem.
        when {
            url.isBlank() ->
                throw IllegalStateException("url is a required parameter and must not be blank")
            AdaParametersUtil.containsURLQuery(url) ->
                throw IllegalStateException("url must not contain query parameters")
            // Locale checks run from general to specific: blank, then unknown to the platform,
            // then outside supportedLocales.
            locale.isBlank() ->
                throw IllegalStateException("locale is a required parameter and must not be blank")
            !locale.isValidAndroidLocale() ->
                throw IllegalStateException("locale '$locale' is not supported by the Android platform.")
            !locale.isLocaleValid() ->
                throw IllegalStateException("locale '$locale' is not supported. Supported locales are: ${getSupportedLocales()}")
        }
    }

}
