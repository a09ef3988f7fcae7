package com.lannedor.mobilesdk.chatbot

import android.os.Parcelable
import com.lannedor.mobilesdk.util.AdaParametersUtil
import kotlinx.parcelize.Parcelize

/**
 * A key/value pair configuration object for passing custom query parameters to the chatbot.
 *
 *      For example:
 *
 *      CustomParameters(Pair("this", "that"), Pair("foo", "bar"))
 *
 * @property entries A key/value Array of string Pairs
 */
@Parcelize
class CustomParameters(vararg var entries: Pair<String, String>) : Parcelable {

    init {
        // Construction throws when validation fails, such as for a reserved key in urlKeys. The
        // check runs only here, not when entries is reassigned.
        if (!AdaParametersUtil.validateCustomParameters(entries)) {
            throw IllegalStateException("Custom query parameters cannot override reserved keywords. Reserved keywords: ${AdaParametersUtil.urlKeys}")
        }
    }
}
