package ui.auth

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The sign-in screen offers one tab per login way the component's flags enable, in its order. */
@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {

    @Test
    fun flagsGiveTheirLoginTabs() = StartHarness("server-data/example").use { start ->
        start.launch()
        openAuth(start, "emailLogin" to true, "phoneLogin" to true, "magicLogin" to true, "isUsernameLogin" to true)
        assertEquals(listOf("Link by email", "Phone", "Username", "Email"), start.texts().take(4))
    }
}
