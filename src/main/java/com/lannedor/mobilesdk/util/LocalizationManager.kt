/*
 * Resolves strings and layout direction for one fixed locale. The constructor converts the locale
 * text once and derives right-to-left from it, and each string lookup builds a context configured
 * for that locale.
 */
package com.lannedor.mobilesdk.util

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View

/**
 * Gives the chatbot's strings and directions in the locale of its parameters, whatever the
 * device's locale is.
 */
class LocalizationManager(locale: String) {
    private val locale = convertLocaleString(locale)

    private val isRightToLeft =
        TextUtils.getLayoutDirectionFromLocale(this.locale) == View.LAYOUT_DIRECTION_RTL

    fun getLocaleStringResource(context: Context, resId: Int): String {
        // Works on a copy so the app's own configuration stays unchanged; a fresh context is built
        // on every call.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).getString(resId)
    }

    fun getLayoutDirection(): Int =
        if (isRightToLeft) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

    fun getTextDirection(): Int =
        if (isRightToLeft) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
}
