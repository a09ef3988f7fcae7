/*
 * Builds the chatbot's launch URL from AdaParameters as fixed settings followed by optional custom
 * query parameters. The other helpers reject custom keys that clash with the fixed ones, detect an
 * existing query and trim inputs.
 */
package com.lannedor.mobilesdk.util

import android.content.Context
import android.net.Uri
import android.util.Log

import com.lannedor.mobilesdk.BuildConfig
import com.lannedor.mobilesdk.chatbot.AdaDisplayMode
import com.lannedor.mobilesdk.chatbot.AdaParameters

import java.net.URI

object AdaParametersUtil {

    /**
     * These are the keys makeURL sets itself, so custom parameters may not reuse them.
     */
    val urlKeys = listOf(
        "locale", "customizationId", "launch", "iss",
        "platform", "version", "origin", "displayMode"
    )

    /**
     * True when no custom key is reserved; an empty array yields true.
     */
    fun validateCustomParameters(customParameters: Array<out Pair<String, String>>) =
        customParameters.all {
            !urlKeys.contains(
                it.first
            )
        }

    fun makeURL(
        context: Context,
        adaParameters: AdaParameters,
        displayMode: AdaDisplayMode
    ): String {
        val chatbotSettings = mapOf(
            "locale" to adaParameters.locale,
            "customizationId" to adaParameters.customizationId,
            "launch" to adaParameters.smartAppLaunch?.launch,
            "iss" to adaParameters.smartAppLaunch?.iss,
            "platform" to "android",
            "version" to BuildConfig.VERSION_NAME,
            "origin" to context.packageName,
            "displayMode" to displayMode.value()
        )

        // Each custom entry adds "&key=value", or "&key" alone when its value is null, with both
        // parts URI-encoded; an absent or empty collection adds nothing.
        val customParametersUrl = adaParameters.customParameters?.entries?.takeIf {
            it.isNotEmpty()
        }?.joinToString(separator = "") {
            "&" + if (it.second != null) "${Uri.encode(it.first)}=${Uri.encode(it.second)}" else Uri.encode(
                it.first
            )
        } ?: ""


        Log.d(
            AdaParametersUtil::class.simpleName,
            "Selected $displayMode: $displayMode"
        )

        // Null or blank settings are dropped rather than sent empty; platform is always "android",
        // so the settings part is never empty.
        val nonBlankValues = chatbotSettings.filterValues {
            !it.isNullOrBlank()
        }

        // Only the values are encoded; the keys are the fixed names above.
        val settingsUrl = nonBlankValues.entries.joinToString(separator = "&") {
            "${it.key}=${Uri.encode(it.value)}"
        }

        return "${adaParameters.url}?$settingsUrl$customParametersUrl"
    }

    fun containsURLQuery(url: String): Boolean {
        // java.net.URI throws URISyntaxException for a malformed string instead of returning
        // false.
        return URI(url).getQuery() != null
    }

    fun trimWhitespaces(parameter: String): String {
        // Returns the trimmed string and logs a warning only when trimming changed it.
        return parameter.trim().also {
            if (parameter != it) Log.w(
                AdaParameters::class.simpleName,
                "Parameter '$parameter' has been resolved to '$it' due to excessive whitespace."
            )
        }
    }
}
