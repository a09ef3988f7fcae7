/*
 * Checks locale tags against the supported list and the device's locales, turning tags into
 * java.util.Locale objects.
 */
package com.lannedor.mobilesdk.util

import java.util.Locale

private const val LANGUAGE_COMPONENT_MAX_LENGTH = 3

fun String.isLocaleValid(): Boolean {
    val validLocales = getSupportedLocales()

    return validLocales.containsKey(this) || validLocales.containsKey(getBaseLanguage(this))
}

private fun getBaseLanguage(locale: String) = locale.split("-").firstOrNull()

fun String.isValidAndroidLocale(): Boolean {
    return Locale.getAvailableLocales().contains(convertLocaleString(this))
}

internal fun convertLocaleString(unresolvedLocale: String): Locale {
    // A hyphenated string longer than three characters splits into language and country, so
    // "es-419" gives Locale("es", "419"); parts beyond the second are dropped.
    return if(unresolvedLocale.length > LANGUAGE_COMPONENT_MAX_LENGTH && unresolvedLocale.contains("-")) {
        unresolvedLocale.split("-").let { Locale(it[0], it[1]) }
    } else {
        Locale(unresolvedLocale)
    }
}
