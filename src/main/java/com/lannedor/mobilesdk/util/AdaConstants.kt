/*
 * Holds shared string constants, the supported-locale table and a helper that broadcasts the
 * close-chatbot action inside the host app.
 */
package com.lannedor.mobilesdk.util

import android.content.Context
import android.content.Intent

const val CLOSE_CHATBOT_INTENT_ACTION = "com.lannedor.mobilesdk.close"
const val CLOSE_CHATBOT_PERMISSION_SUFFIX = ".permission.ADA_CLOSE_CHATBOT"
/**
 * Built from the host package, so a package "com.example.app" gives
 * "com.example.app.permission.ADA_CLOSE_CHATBOT".
 */
internal fun Context.closeChatbotReceiverPermission(): String = packageName + CLOSE_CHATBOT_PERMISSION_SUFFIX
internal fun Context.sendCloseChatbotBroadcast() {
    // The broadcast is limited to the app's own package and reaches only receivers that hold that
    // permission.
    sendBroadcast(Intent(CLOSE_CHATBOT_INTENT_ACTION).apply {
        setPackage(packageName)
    }, closeChatbotReceiverPermission())
}

const val ADA_ASSESSMENT_MESSAGE_SOURCE = "ADA_ASSESSMENT"

// Intent actions
const val ACTION_CLOSE_WINDOW = "ACTION_CLOSE_WINDOW"
const val ACTION_REQUEST_APP_REVIEW = "ACTION_REQUEST_APP_REVIEW"
const val ACTION_APP_REVIEW_COMPLETED = "ACTION_APP_REVIEW_COMPLETED"

/**
 * Maps locale tags to display names; a new map is built on every call.
 */
fun getSupportedLocales(): Map<String, String> = mapOf(
    "ar-001" to "Arabic",
    "en-GB" to "English - GB",
    "en-US" to "English - US",
    "de-DE" to "German",
    "es-419" to "Spanish",
    "fr-FR" to "French",
    "pt-BR" to "Portuguese",
    "nl-NL" to "Dutch",
    "it-IT" to "Italian",
    "ro-RO" to "Romanian",
    "sw-TZ" to "Swahili"
)
