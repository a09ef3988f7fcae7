package com.lannedor.mobilesdk.chatbot

/**
 * Set of parameters used to setup the chatbot.
 *
 * @param url is a required parameter for the full url of the chatbot you will be targeting.
 * @param customizationId is a optional parameter used to set the id of the chatbot's customization.
 * @param smartAppLaunch is a optional parameter used to pass configurations when launching this chatbot as a Smart app.
 * @param basicAuth is an optional parameter describing basic auth configuration.
 * @param eventHandling is an optional parameter describing event configuration. If specified, this allows handling of
 * invocation creation and close events through callbacks.
 * @param debuggable is an optional parameter allowing you to inspect the chatbot as you would a normal website.
 * @param finishOnStop is an optional parameter allowing the chatbot activity to finish when it is stopped.
 * @param html is an optional parameter. If set this html will be loaded in place of loading a url.
 * @param customParameters are custom parameters to be passed in context of the invocation. Please note this is a
 * [CustomParameters] typed object.
 * @param hideTitle is an optional parameter that hides the chatbot header when set.
 */
data class AdaBaseParameters(
    override val url: String,
    override val customizationId: String? = null,
    override val smartAppLaunch: SMARTAppLaunchParameters? = null,
    override val basicAuth: BasicAuthParameters? = null,
    override val eventHandling: EventHandlingParameters? = null,
    override val debuggable: Boolean = false,
    @Deprecated(message = "Functionality is due to be replaced by handler" +
            " methods allowing for more customization")
    override val finishOnStop: Boolean = false,
    override val html: String? = null,
    override val customParameters: CustomParameters? = null,
    override val hideTitle: Boolean = false,
) : AdaAbstractParameters(
    url = url,
    customizationId = customizationId,
    smartAppLaunch = smartAppLaunch,
    basicAuth = basicAuth,
    eventHandling = eventHandling,
    debuggable = debuggable,
    finishOnStop = finishOnStop,
    html = html,
    customParameters = customParameters,
    hideTitle = hideTitle,
) {
    init {
        if (url.isBlank()) {
            throw IllegalStateException("url is a required parameter and must not be blank")
        }
    }
}
