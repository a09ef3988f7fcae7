package com.lannedor.mobilesdk.chatbot

/**
 * Set of parameters used to setup the chatbot.
 */
abstract class AdaAbstractParameters(
    /**
     * [url] is a required parameter for the full url of the chatbot you will be targeting.
     */
    open val url: String,

    /**
     * [customizationId] is a optional parameter used to set the id of the chatbot's customization.
     */
    open val customizationId: String? = null,

    /**
     * [smartAppLaunch] is a optional parameter used to pass configurations when launching this chatbot as a smart app.
     */
    open val smartAppLaunch: SMARTAppLaunchParameters? = null,

    /**
     * [basicAuth] is an optional parameter describing basic auth configuration.
     */
    open val basicAuth: BasicAuthParameters? = null,

    /**
     * [eventHandling] is an optional parameter describing event configuration. If specified, this allows handling of
     * invocation creation and close events through callbacks.
     */
    open val eventHandling: EventHandlingParameters? = null,

    /**
     * [debuggable] is an optional parameter allowing you to inspect the chatbot as you would a normal website.
     */
    open val debuggable: Boolean = false,

    /**
     * [finishOnStop] is an optional parameter allowing the chatbot activity to finish when it is stopped.
     */
    @Deprecated(message = "Functionality is due to be replaced by handler" +
            " methods allowing for more customization")
    open val finishOnStop: Boolean = false,

    /**
     * [html] is an optional parameter. If set this html will be loaded in place of loading a url.
     */
    open val html: String? = null,

    /**
     * [customParameters] are custom parameters to be passed in context of the invocation. Please note this is sent
     * in the context of the request and should be used with caution. Custom parameters should convey information about
     * the user in context or about the environment the user is in. Do NOT place user credentials here manually. If you
     * wish for users to authenticate, use basic authentication or refactor your application to remove all client-side code.
     */
    open val customParameters: CustomParameters? = null,

    /**
     * [hideTitle] is an optional parameter that hides the chatbot header when set.
     */
    open val hideTitle: Boolean = false,
)
