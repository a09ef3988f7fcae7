package com.lannedor.mobilesdk.chatbot

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Basic authentication parameters Parameter object for all Basic Authentication
 * parameters for accessing a protected resource.
 *
 * @property username Username used for basic authentication for the resource being
 *      accessed.
 * @property password Password used for basic authentication for the resource being
 *      accessed.
 *
 * @see AdaParameters.basicAuth
 */
@Parcelize
data class BasicAuthParameters(val username: String, val password: String) : Parcelable {

    init {
        // isBlank rejects both empty and whitespace-only values. The username is checked first, so
        // when both are blank only its error is raised.
        when {
            username.isBlank() -> throw IllegalStateException("username is a required parameter must not be blank")
            password.isBlank() -> throw IllegalStateException("password is a required parameter must not be blank")
        }
    }

}
