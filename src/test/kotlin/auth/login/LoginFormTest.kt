package auth.login

import app.core.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import ui.auth.openAuth
import ui.auth.type
import ui.auth.view
import android.view.View
import com.google.android.material.textfield.TextInputLayout

// The login form of the username, code and e-mail tabs against the server stand-in's users.

/** A username and its password sign the user in. */
@RunWith(RobolectricTestRunner::class)
class UsernameLoginTest {

    @Test
    fun usernameAndPasswordSignIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "isUsernameLogin" to true)
        screen.type("login", "ben")
        screen.type("password", "secret2")
        screen.view<View>("login_btn").performClick()
        start.settle()
        assertTrue(UserSessionManager.current().isLoggedIn())
        assertEquals(2, start.server.store.sessions[UserSessionManager.current().accessToken]?.userId)
        assertTrue(start.texts().toString(), "Signed in" in start.texts())
    }
}

/** A blank code is refused on its field before any request; a wrong password gets the server's refusal. */
@RunWith(RobolectricTestRunner::class)
class CodeLoginRefusedTest {

    @Test
    fun blankCodeAndWrongPasswordAreRefused() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "isCodeLogin" to true)
        screen.type("password", "secret2")
        screen.view<View>("login_btn").performClick()
        start.settle()
        assertEquals("Enter your code", screen.view<TextInputLayout>("login_layout").error)
        screen.type("login", "TICKET-0002")
        screen.type("password", "wrong")
        screen.view<View>("login_btn").performClick()
        start.settle()
        assertTrue(start.texts().toString(), "Wrong login or password" in start.texts())
        assertFalse(UserSessionManager.current().isLoggedIn())
    }
}
