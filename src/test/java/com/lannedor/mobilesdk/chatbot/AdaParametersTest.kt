/*
 * Tests parameter validation and the round trip through an intent. Values are trimmed on
 * construction; the parcel test writes a whole Intent and reads it back, and the started handler
 * is found again, as the same object, by looking it up with the restored invocationId.
 */
package com.lannedor.mobilesdk.chatbot

import android.content.Intent
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaParametersTest {

    /**
     * Passes only when build throws IllegalStateException with exactly this message.
     */
    private fun rejects(message: String, build: () -> Any) =
        assertEquals(message, assertThrows(IllegalStateException::class.java) { build() }.message)

    @Test
    fun trimsValuesAndSurvivesAnIntentExtraWithItsHandlers() {
        val started = {}
        val parameters = AdaParameters(
            locale = " de-DE ", url = " https://chat.example/ ", customizationId = " c1 ",
            smartAppLaunch = SMARTAppLaunchParameters(" token ", null),
            basicAuth = BasicAuthParameters("user", "secret"),
            eventHandling = EventHandlingParameters(onAssessmentStarted = started),
            customParameters = CustomParameters("country" to "DE"),
        )
        assertEquals("de-DE", parameters.locale)
        assertEquals("https://chat.example/", parameters.url)
        assertEquals("c1", parameters.customizationId)
        assertEquals("token", parameters.smartAppLaunch?.launch)

        // Writing the Intent to a parcel and reading it back forces real parcelling, instead of
        // the same object coming back out of the extras.
        val parcel = Parcel.obtain()
        Intent().putExtra("adaParameters", parameters).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel)
        // Without this class loader the restored extras cannot rebuild AdaParameters.
        intent.setExtrasClassLoader(AdaParameters::class.java.classLoader)
        val restored = intent.getParcelableExtra<AdaParameters>("adaParameters")!!

        assertEquals(parameters.invocationId, restored.invocationId)
        assertEquals("https://chat.example/", restored.url)
        assertEquals(BasicAuthParameters("user", "secret"), restored.basicAuth)
        assertEquals("country" to "DE", restored.customParameters!!.entries.single())
        assertSame(started, AdaChatBotHandlerInstance.getAssessmentStartedHandler(restored.invocationId))

        // Any handler may ride in an intent: its hash never reads as a file descriptor.
        val oddHash = object : () -> Unit { override fun invoke() {}; override fun hashCode() = 1 }
        assertFalse(Intent().putExtra("eventHandling", EventHandlingParameters(onAssessmentClosed = oddHash)).hasFileDescriptors())
    }

    @Test
    fun rejectsEachBrokenRule() {
        // Every other field is valid in each case, so the message pins down which check fired.
        rejects("url is a required parameter and must not be blank") { AdaParameters(locale = "en-GB", url = " ") }
        rejects("url must not contain query parameters") { AdaParameters(locale = "en-GB", url = "https://a.example/?x=1") }
        rejects("locale is a required parameter and must not be blank") { AdaParameters(locale = " ", url = "https://a.example/") }
        // zz-ZZ fails as unknown to the platform, while ja-JP is known but missing from
        // getSupportedLocales, which the message quotes.
        rejects("locale 'zz-ZZ' is not supported by the Android platform.") { AdaParameters(locale = "zz-ZZ", url = "https://a.example/") }
        rejects("locale 'ja-JP' is not supported. Supported locales are: ${com.lannedor.mobilesdk.util.getSupportedLocales()}") {
            AdaParameters(locale = "ja-JP", url = "https://a.example/")
        }
        rejects("url is a required parameter and must not be blank") { AdaBaseParameters(url = "") }
        // Both credentials are blank, yet the username message is expected, so username is checked
        // first.
        rejects("username is a required parameter must not be blank") { BasicAuthParameters(" ", " ") }
        rejects("password is a required parameter must not be blank") { BasicAuthParameters("user", "") }
        rejects("launch is a required parameter must not be blank") { SMARTAppLaunchParameters(" ", "iss") }
        // Reserved keys appear in this exact order; one reserved key, here locale, rejects the
        // whole set even though the other pair is fine.
        rejects("Custom query parameters cannot override reserved keywords. Reserved keywords: " +
            "[locale, customizationId, launch, iss, platform, version, origin, displayMode]") {
            CustomParameters("a" to "b", "locale" to "de")
        }
    }
}
