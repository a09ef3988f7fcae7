package com.lannedor.mobilesdk.chatbot

/**
 * A global instance of available chatbot handlers
 */
object AdaChatBotHandlerInstance {


    /**
     * Keyed by invocationId. A lookup for an unregistered id, or for a handler left unset, yields
     * null, so callers use default behaviour or skip the event.
     */
    private val eventHandlers = mutableMapOf<String, EventHandlingParameters>()

    /**
     * Registers the event handlers for the given invocation.
     *
     * @property eventHandlers EventHandlingParameters? - Handlers to be used for this invocation
     */
    fun register(invocationId: String, eventHandlers: EventHandlingParameters?) {
        // Handlers already registered for an invocation are not replaced
        if (eventHandlers != null && this.eventHandlers[invocationId] == null) {
            this.eventHandlers[invocationId] = eventHandlers
        }
    }

    fun getRedirectLinkTriggeredHandler(invocationId: String): ((String) -> Unit)? {
        return eventHandlers[invocationId]?.onRedirectLinkTriggered
    }

    fun getAssessmentStartedHandler(invocationId: String): (() -> Unit)? {
        return eventHandlers[invocationId]?.onAssessmentStarted
    }

    fun getAssessmentClosedHandler(invocationId: String): (() -> Unit)? {
        return eventHandlers[invocationId]?.onAssessmentClosed
    }

    fun getAppReviewRequestedHandler(invocationId: String): (() -> Unit)? {
        return eventHandlers[invocationId]?.onAppReviewRequested
    }
}
