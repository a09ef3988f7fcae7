/*
 * A WebView that shows the chatbot and adds itself to the given root view. The init block turns on
 * JavaScript and DOM storage and registers three JavaScript bridges: "Android", "AdaClose" and
 * "AdaReview". It also installs the page clients, wipes stored web state, loads either the inline
 * html or the url, and only then attaches the view. The back key steps through the page history.
 * Blob downloads of PDFs go through the report interface's script.
 */
package com.lannedor.mobilesdk.chatbot

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.RelativeLayout
import com.lannedor.mobilesdk.util.AdaFileProvider
import com.lannedor.mobilesdk.util.sendCloseChatbotBroadcast

internal class AdaChatBot(
    context: Context,
    root: ViewGroup,
    adaParameters: AdaParameters,
    url: String
) : WebView(context), DownloadListener {

    private val chatBotLayout: RelativeLayout

    init {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        chatBotLayout = RelativeLayout(context)
        chatBotLayout.layoutParams = createMatchParentLayoutParams()
        addView(chatBotLayout)
        // JavaScript must be on for the bridges and the injected download script to run.
        settings?.javaScriptEnabled = true
        setDownloadListener(this)
        addJavascriptInterface(AdaAssessmentReportJavaScriptInterface(context, AdaFileProvider()), "Android")
        // The host comes from adaParameters.url, not from the url argument that is loaded below.
        webViewClient = AdaChatBotClient(adaParameters.invocationId, adaParameters.basicAuth, Uri.parse(adaParameters.url).host)
        webChromeClient = object : WebChromeClient() {
            // A window.close from the page is turned into the close-chatbot broadcast.
            override fun onCloseWindow(window: WebView) {
                sendCloseBroadcast(context)
            }
        }
        addJavascriptInterface(AdaCloseJavaScriptInterface(context, adaParameters.invocationId), "AdaClose")
        addJavascriptInterface(AdaReviewJavaScriptInterface(this, adaParameters.invocationId), "AdaReview")
        setWebContentsDebuggingEnabled(adaParameters.debuggable)
        settings?.domStorageEnabled = true

        // Storage, cookies, cache, history and form data are wiped before loading, so nothing from
        // an earlier session reaches this page.
        clearState(WebStorage.getInstance(), CookieManager.getInstance())

        // When html is set it is loaded and the url argument is ignored.
        if (adaParameters.html != null) {
            loadData(adaParameters.html, "text/html", "UTF-8")
        } else {
            loadUrl(url)
        }

        root.addView(this)
    }

    /**
     * A null store or cookie manager is simply skipped. The WebView's own cache, history and form
     * data are always cleared.
     */
    fun clearState(webStorage: WebStorage?, cookieManager: CookieManager?) {
        webStorage?.deleteAllData()
        cookieManager?.removeAllCookies(null)
        cookieManager?.flush()
        clearCache(true)
        clearHistory()
        clearFormData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to the previous page first. On the first page the key falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        // Only blob URLs whose type is PDF or octet-stream are handled. Every other download is
        // silently ignored.
        if (url.startsWith("blob")) {
            if (mimetype == "application/pdf" || mimetype == "application/octet-stream") {
                val downloadScript = AdaAssessmentReportJavaScriptInterface.getBlobUrlDownloadScript(url)
                // Loading a javascript: URL runs the script inside the current page, and the page
                // then calls back into handleBlobReport.
                this.loadUrl(downloadScript)
            }
        }
    }

    private fun createMatchParentLayoutParams(): RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        .apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        }

    private fun sendCloseBroadcast(context: Context) {
        context.sendCloseChatbotBroadcast()
    }
}
