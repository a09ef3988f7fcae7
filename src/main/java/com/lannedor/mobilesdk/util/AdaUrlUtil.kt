package com.lannedor.mobilesdk.util

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.lannedor.mobilesdk.R

/**
 * True when the uri's scheme is one that the web view may load itself.
 */
fun isAllowedWebProtocol(uri: Uri, context: Context): Boolean =
    context.resources.getStringArray(R.array.allowed_web_protocols)
        .any { it.equals(uri.scheme, ignoreCase = true) }

/**
 * True when the uri starts with one of the app's own links, which open in a Custom Tab.
 */
fun isInternalDeepLink(uri: Uri, context: Context): Boolean =
    context.resources.getStringArray(R.array.internal_in_app_browser_deeplinks)
        .any { uri.toString().startsWith(it) }

fun String.showInToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}
