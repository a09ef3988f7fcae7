/*
 * Steers navigation in the chatbot WebView. Web links load in place, report links open in a PDF
 * viewer or browser, internal deep links open in a Custom Tab, and other links go to the redirect
 * handler registered for this invocationId, or otherwise to a system ACTION_VIEW intent. After
 * each page load it injects a script that forwards close and app-review messages to the page's
 * window.AdaClose and window.AdaReview objects. HTTP auth challenges are answered only for
 * chatbotHost.
 */
package com.lannedor.mobilesdk.chatbot

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.lannedor.mobilesdk.R
import com.lannedor.mobilesdk.util.isAllowedWebProtocol
import com.lannedor.mobilesdk.util.isInternalDeepLink
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Manages the behaviour of the chatbot web view
 */

class AdaChatBotClient(private val invocationId: String, private val basicAuth: BasicAuthParameters? = null, private val chatbotHost: String? = null) :
    WebViewClient() {

    /**
     * Returning false lets the WebView load the URL itself, and returning true marks it as handled
     * here. The report branch starts the viewer and still returns false, so the WebView also loads
     * that URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val requestUrl = request.url.toString()

        when {
            isAllowedWebProtocol(request.url, view.context) -> {
                when {
                    // The report check runs before the deep-link check, so a URL that matches both
                    // goes down the PDF path.
                    requestUrl.endsWith(view.context.resources.getString(R.string.downloadable_report_extension)) -> {
                        startActivityWithPdf(request.url, view.context)
                        return false
                    }

                    isInternalDeepLink(request.url, view.context) -> {
                        openDeepLinkInModal(view.context, requestUrl)
                        return true
                    }

                    // allowed protocols should be loaded normally in the webview
                    else -> return false
                }
            }

            // other forms links
            else -> {
                // A RuntimeException thrown by the registered handler or by the default intent is
                // logged and swallowed. This includes ActivityNotFoundException when no app can
                // open the link. The URL is still reported as handled.
                try {
                    val handler = AdaChatBotHandlerInstance.getRedirectLinkTriggeredHandler(invocationId)
                    if (handler != null) {
                        //Use the "redirectLinkTriggered" handler
                        handler.invoke(requestUrl)
                    } else {
                        //Default behaviour
                        startDefaultActivityForRedirectLink(request.url, view.context)
                    }
                } catch (exception: RuntimeException) {
                    SentryLogcatAdapter.e("AdaChatBotClient", "shouldOverrideUrlLoading failed", exception)
                }
            }
        }

        // Only the non-web branch reaches this line, because every web-protocol case returns
        // early.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The script sets the window.__adaBridgeInjected flag, so a repeated call on the same
        // document adds no second listener. A newly loaded document has no flag, so the script
        // installs its listener again.
        view?.evaluateJavascript(CLOSE_WINDOW_SCRIPT, null)
    }

    /**
     * The credentials go only to the chatbot's own host; without basicAuth, or for any other host,
     * the request is cancelled.
     */
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
        // If chatbotHost is null, equals returns false for any non-null host, so the request is
        // cancelled.
        if (basicAuth != null && host != null && host.equals(chatbotHost, ignoreCase = true)) {
            handler.proceed(basicAuth.username, basicAuth.password)
        } else {
            handler.cancel()
        }
    }

    /**
     * This opens the link in a Custom Tab that shows the page title and hides the URL bar on
     * scroll.
     */
    private fun openDeepLinkInModal(context: Context, requestUrl: String) {
        val customTabsIntentBuilder = CustomTabsIntent.Builder()
        customTabsIntentBuilder.setUrlBarHidingEnabled(true)
        customTabsIntentBuilder.setShowTitle(true)
        val customTabsIntent = customTabsIntentBuilder.build()
        customTabsIntent.launchUrl(context, Uri.parse(requestUrl))
    }

    /**
     * Default behaviour for no app behavior implemented for other form links
     */
    fun startDefaultActivityForRedirectLink(uri: Uri, context: Context?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A null context does nothing. Here, a missing activity throws to the catch in
        // shouldOverrideUrlLoading.
        context?.startActivity(intent)
    }

    /**
     * Attempts to open a PDF in a compatible PDF viewer.
     * If there is no viewer it will fallback to opening the URL in a browser.
     */
    fun startActivityWithPdf(uri: Uri, context: Context?) {
        // A context that is not an Activity skips the viewer entirely. Because the caller returns
        // false, the WebView then loads the report URL itself.
        if (context !is Activity) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, PDF_MIME_TYPE)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            SentryLogcatAdapter.w("AdaChatBotClient", "No PDF viewer installed, opening in browser", e)
            // The retry drops the MIME type, so any app that handles the plain URL, such as a
            // browser, can take it.
            startPdfInBrowser(uri, context)
        }
    }

    private fun startPdfInBrowser(uri: Uri, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            SentryLogcatAdapter.e("AdaChatBotClient", "No activity can open the report", e)
            // This toast is the only feedback the user gets when neither attempt finds an
            // activity.
            Toast.makeText(
                activity,
                activity.getString(R.string.adaChat_snackBar_error_reportDownloadFailed),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * The listener reacts only to message events whose data.source is 'ADA_ASSESSMENT'. The
         * script also wraps window.close so that closeAssessment runs before the original close.
         */
        private const val CLOSE_WINDOW_SCRIPT = """
      (function() {
        if (window.__adaBridgeInjected) return;
        window.__adaBridgeInjected = true;
        window.addEventListener('message', function(event) {
          var d = event.data;
          if (!d || d.source !== 'ADA_ASSESSMENT') return;
          if (d.type === 'ACTION_CLOSE_WINDOW') {
            if (window.AdaClose && window.AdaClose.closeAssessment) {
              window.AdaClose.closeAssessment();
            }
            return;
          }
          if (d.type === 'ACTION_REQUEST_APP_REVIEW') {
            if (window.AdaReview && window.AdaReview.requestAppReview) {
              window.AdaReview.requestAppReview();
            }
          }
        });
        var _origClose = window.close;
        window.close = function() {
          if (window.AdaClose && window.AdaClose.closeAssessment) {
            window.AdaClose.closeAssessment();
          }
          _origClose.call(window);
        };
      })();
    """
        private const val PDF_MIME_TYPE = "application/pdf"
    }
}
