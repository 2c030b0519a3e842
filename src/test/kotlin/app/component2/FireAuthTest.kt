package app.component2

import app.core.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import ui.auth.openAuth
import ui.auth.tap
import ui.auth.type

/** With the bmLogin flag the sign-in component is the e-mail and password form; the address's letter case does not matter. */
@RunWith(RobolectricTestRunner::class)
class FireAuthTest {

    @Test
    fun emailAndPasswordSignIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "bmLogin" to true)
        screen.type("email", "Anna@Example.org")
        screen.type("password", "secret1")
        screen.tap("Sign in")
        start.settle()
        assertEquals(1, start.server.store.sessions[UserSessionManager.current().accessToken]?.userId)
    }
}
