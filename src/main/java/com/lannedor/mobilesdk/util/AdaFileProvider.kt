package com.lannedor.mobilesdk.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's file provider, through which other apps read the files that the chatbot writes
 * under the cache folder.
 */
class AdaFileProvider : FileProvider() {
    fun getUri(context: Context, authority: String, file: File): Uri =
        getUriForFile(context, authority, file)
}

/**
 * Drops a data URL's header ("data:application/pdf;base64,"), leaving only the base64 data.
 * Data without a header is returned as it is.
 */
fun stripBase64Header(base64Data: String): String = base64Data.substringAfter("base64,")
