/*
 * Opens the payment screen with a URL parameter after sign-in and checks through the WebView
 * shadow that this URL was loaded. It calls onPageFinished directly, because no page loads, then
 * waits until the script run in the page contains the user's email and the phone code 170.
 */
package app.component2

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness

/** The payment page loads its model's URL and, once loaded, is filled in with the user's name and email. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @Test
    fun paymentPageLoadsAndIsFilledIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        val url = "https://pay.example.org/order/7"
        start.open("payment") { setParam("url", url) }
        val web = start.view<WebView>("web_view")
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        // lastEvaluatedJavascript holds only the latest script and is null before any has run,
        // hence orEmpty in the wait condition.
        start.retryUntil({ shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("anna@example.org") })
        assertTrue(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastEvaluatedJavascript.contains("anna@example.org"))
        // The expected text shows the script setting the first phone_code element's value to
        // "170".
        assertTrue(shadowOf(web).lastEvaluatedJavascript, shadowOf(web).lastEvaluatedJavascript.contains("phone_code\")[0].value = \"170\""))
    }
}
