/*
 * Checks, under Robolectric so that an Application is at hand, that makeURL puts the settings
 * query parameters first and the custom parameters after them, each percent-encoded.
 */
package com.lannedor.mobilesdk.util

import com.lannedor.mobilesdk.chatbot.AdaDisplayMode
import com.lannedor.mobilesdk.chatbot.AdaParameters
import com.lannedor.mobilesdk.chatbot.CustomParameters
import com.lannedor.mobilesdk.chatbot.SMARTAppLaunchParameters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdaParametersUtilTest {

    @Test
    fun makeURLPutsEncodedSettingsThenEncodedCustomParameters() {
        val parameters = AdaParameters(
            locale = "pt-BR", url = "https://chat.example/start", customizationId = "",
            smartAppLaunch = SMARTAppLaunchParameters("to ken", null),
            customParameters = CustomParameters("country" to "BR", "origin session" to "a&b"),
        )
        // Spaces in the launch token and in a custom key become %20, and the ampersand in a custom
        // value becomes %26, so it stays inside that value; custom pairs keep the order they were
        // given in.
        assertEquals(
            "https://chat.example/start?locale=pt-BR&launch=to%20ken&platform=android&version=4.4.5" +
                "&origin=com.lannedor&displayMode=modal&country=BR&origin%20session=a%26b",
            AdaParametersUtil.makeURL(RuntimeEnvironment.getApplication(), parameters, AdaDisplayMode.MODAL),
        )
    }
}
