/*
 * Opens a PDF that the web page offers as a blob URL in an outside PDF viewer. The companion's
 * script fetches the blob in the page, reads it as a data URL and hands the text to
 * handleBlobReport by calling it as Android.handleBlobReport. That method then decodes the text,
 * writes the bytes to a cache file and starts a view intent for it.
 */
package com.lannedor.mobilesdk.chatbot

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.lannedor.mobilesdk.util.AdaFileProvider
import com.lannedor.mobilesdk.util.stripBase64Header
import java.io.File
import java.util.Base64

class AdaAssessmentReportJavaScriptInterface(private val context: Context, private val fileProvider: AdaFileProvider) {
    @JavascriptInterface
    fun handleBlobReport(base64Data: String) {
        val strippedData = stripBase64Header(base64Data)
        // The basic decoder throws IllegalArgumentException on any character outside the Base64
        // alphabet, so any header text left over here makes decoding fail.
        val pdfBytes = Base64.getDecoder().decode(strippedData)
        // The file name is fixed, so each new report overwrites the previous one in the cache
        // directory.
        val file = File(context.cacheDir, "assessment_report.pdf")
        file.writeBytes(pdfBytes)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                fileProvider.getUri(context, context.packageName + ".com.lannedor.fileprovider", file),
                "application/pdf",
            )
            // The viewer app can read the content URI only because of this grant. Assigning flags
            // replaces any flags already set on the intent.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(intent)
    }

    companion object {
        /**
         * Only URLs starting with "blob" get the fetch script. Any other URL gets a script that
         * just logs to the console, so nothing is downloaded.
         */
        fun getBlobUrlDownloadScript(blobUrl: String) =
            if (blobUrl.startsWith("blob")) {
                "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '$blobUrl', true);" +
                    "xhr.setRequestHeader('Content-type','application/pdf');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobPdf = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobPdf);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            Android.handleBlobReport(base64data);" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();"
            } else {
                "javascript: console.log('Requested URL \\'" + blobUrl + "\\' is not a blob url');"
            }
    }
}
