/*
 * Reports whether the active network uses a cellular, Wi-Fi or Ethernet transport. It also offers
 * an indefinite snackbar that sends the user to the Wi-Fi settings.
 */
package com.lannedor.mobilesdk.util

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View

import com.lannedor.mobilesdk.R
import com.google.android.material.snackbar.Snackbar

internal object ConnectivityUtil {

    fun isOnline(connectivityManager: ConnectivityManager): Boolean {
        val network = connectivityManager.activeNetwork

        // With no active network, or no capabilities for it, the result is false.
        return connectivityManager.getNetworkCapabilities(network)?.isNetworkConnected ?: false
    }

    private val NetworkCapabilities.isNetworkConnected: Boolean
        get() {
            return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }

    fun showConnectivityIssuesSnackBar(activity: Activity, view: View) {
        // An indefinite snackbar stays until it is dismissed or replaced; its action starts the
        // system Wi-Fi settings screen.
        Snackbar.make(
            view,
            activity.getString(R.string.adaChat_snackBar_error_noInternet_title),
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(activity.getString(R.string.adaChat_snackBar_error_noInternet_message)) {
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            .show()
    }
}
