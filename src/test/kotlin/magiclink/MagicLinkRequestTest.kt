/*
 * Checks the magic-link sign-in tab, opened with magicLogin on: an e-mail typed with spaces and a
 * capital is sent to the server as a verification, and the screen confirms that the link was sent.
 */
package magiclink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import ui.auth.openAuth
import ui.auth.tap
import ui.auth.type
import ui.auth.view
import android.view.View

/** The magic-link tab sends the typed e-mail a sign-in link and says so. */
@RunWith(RobolectricTestRunner::class)
class MagicLinkRequestTest {

    @Test
    fun emailGetsASignInLink() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "magicLogin" to true)
        screen.type("email", " Anna@example.org ")
        // The agreement box is ticked before the send tap.
        screen.view<View>("agreement_cb").performClick()
        screen.tap("Send link")
        start.settle()
        // The typed address arrives trimmed and lower-cased, and it is the only verification in
        // the store.
        assertEquals(listOf("anna@example.org"), start.server.store.verifications.values.map { it.email })
        assertTrue(start.texts().toString(), "We have sent a sign-in link to your e-mail" in start.texts())
    }
}
