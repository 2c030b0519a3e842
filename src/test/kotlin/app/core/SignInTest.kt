package app.core

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** Signing in keeps the stored user entity of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun signedInUserKeepsTheirNameInAUserList() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("list") { setParam("entityType", "user") }
        assertTrue(start.texts().toString(), "Berg Anna" in start.texts())
    }
}
