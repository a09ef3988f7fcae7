/*
 * Lets the loaded page ask the host app for an app review: the call moves to the UI thread, runs
 * the handler registered for this invocation, then posts a completion message back into the page.
 */
package com.lannedor.mobilesdk.chatbot

import android.webkit.JavascriptInterface
import android.webkit.WebView

class AdaReviewJavaScriptInterface(private val webView: WebView, private val invocationId: String) {

    companion object {
        private val APP_REVIEW_COMPLETED_SCRIPT = """
        (function() {
          var msg = { source: 'ADA_ASSESSMENT', type: 'ACTION_APP_REVIEW_COMPLETED' };
          window.postMessage(msg, '*');
        })();
        """
    }

    @JavascriptInterface
    fun requestAppReview() {
        webView.post {
            try {
                AdaChatBotHandlerInstance.getAppReviewRequestedHandler(invocationId)
                    ?.invoke()
            } finally {
                // Inside finally, so the page gets the completion message even when no handler is
                // registered or the handler throws.
                notifyAppReviewCompleted()
            }
        }
    }


    private fun notifyAppReviewCompleted() {
        webView.post {
            webView.evaluateJavascript(APP_REVIEW_COMPLETED_SCRIPT, null)
        }
    }
}
