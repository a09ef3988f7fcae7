package com.lannedor.mobilesdk.chatbot

import android.os.Parcelable
import com.lannedor.mobilesdk.util.AdaParametersUtil
import kotlinx.parcelize.Parcelize

/**
 * SMART app launch parameters (`launch` and `iss`). Both values are trimmed of whitespace and
 * `launch` must not be blank.
 */
@Parcelize
data class SMARTAppLaunchParameters(var launch: String, var iss: String?) : Parcelable {

    init {
        launch = AdaParametersUtil.trimWhitespaces(launch)
        iss = iss?.let { AdaParametersUtil.trimWhitespaces(it) }
        // Checked after trimming, so whitespace-only input fails too; error() throws
        // IllegalStateException and construction aborts.
        if (launch.isBlank()) {
            error("launch is a required parameter must not be blank")
        }
    }
}
