/*
 * Opens the magic-link sign-in screen, types an e-mail and taps Send link without ticking the
 * agreement, then checks the test server.
 */
package app.consent

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import ui.auth.openAuth
import ui.auth.tap
import ui.auth.type

/** Without the required agreement ticked, no link is requested. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    @Test
    fun uncheckedAgreementStopsTheRequest() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "magicLogin" to true)
        screen.type("email", "anna@example.org")
        screen.tap("Send link")
        start.settle()
        // An empty verifications store shows that no link request reached the server.
        assertTrue(start.server.store.verifications.isEmpty())
    }
}
