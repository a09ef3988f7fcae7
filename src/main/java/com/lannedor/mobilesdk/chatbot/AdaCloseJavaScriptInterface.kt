package com.lannedor.mobilesdk.chatbot

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.lannedor.mobilesdk.util.sendCloseChatbotBroadcast

/**
 * A JavaScript interface that listens for and handles a close request in the Ada chat bot web view.
 * @property context A context object.
 * @property invocationId A string that identifies the chat bot invocation.
 */
internal class AdaCloseJavaScriptInterface(private val context: Context, private val invocationId: String) {
  /**
   * Required so the web view exposes this method to page scripts.
   */
  @JavascriptInterface
  fun closeAssessment() {
    // Bridge methods are not called on the UI thread, so the handler is posted to it.
    Handler(Looper.getMainLooper()).post {
      val closeAssessmentHandler = AdaChatBotHandlerInstance.getAssessmentClosedHandler(invocationId)
      closeAssessmentHandler?.invoke()
      // Sent whether or not an app handler is registered, and only after that handler returns.
      context.sendCloseChatbotBroadcast()
    }
  }
}
