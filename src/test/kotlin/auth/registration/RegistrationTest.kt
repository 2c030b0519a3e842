/*
 * Tests e-mail registration through the auth screen: register opens a dialog, its fields are
 * filled by name inside the dialog's window, and enter submits. One test expects the server to
 * hold the new user and the current session to belong to it. The other turns password validation
 * on and expects a weak password to be refused before any account exists.
 */
package auth.registration

import android.view.View
import android.widget.TextView
import app.core.UserSessionManager
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.DataStore
import settings.SettingsManager
import start.StartHarness
import ui.auth.openAuth
import ui.auth.view

/** "Register" on the e-mail tab creates the account on the server and signs the new user in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @Test
    fun registeredUserIsSignedIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "emailLogin" to true)
        screen.view<View>("register_btn").performClick()
        start.settle()
        val dialog = ShadowDialog.getLatestDialog()
        // The fields live in the dialog's window, not in the screen, so the dialog's decor view is
        // passed as the lookup root.
        fun field(name: String) = screen.view<TextView>(name, dialog.window!!.decorView)
        field("email").text = "new@example.org"
        field("password").text = "Abcdef1!"
        field("repeat_password").text = "Abcdef1!"
        field("enter_btn").performClick()
        start.settle()
        val user = start.server.store.userBy("email", "new@example.org")!!
        // The current access token must map to a session whose user id equals the created user's
        // id, which shows the app is signed in as that user.
        assertEquals(DataStore.intOf(user, "id"), start.server.store.sessions[UserSessionManager.current().accessToken]?.userId)
    }
}

/** Where the project checks passwords, a weak one is refused on its field and nothing is registered. */
@RunWith(RobolectricTestRunner::class)
class WeakPasswordTest {

    @Test
    fun weakPasswordIsRefused() = StartHarness("server-data/example").use { start ->
        start.launch()
        // The switch is on before the form opens; abcdefgh has no capital, digit or symbol, unlike
        // Abcdef1! in the first test.
        SettingsManager.getInstance().isValidateUserPassword = true
        val screen = openAuth(start, "emailLogin" to true)
        screen.view<View>("register_btn").performClick()
        start.settle()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        screen.view<TextView>("email", root).text = "new@example.org"
        screen.view<TextView>("password", root).text = "abcdefgh"
        screen.view<TextView>("repeat_password", root).text = "abcdefgh"
        screen.view<View>("enter_btn", root).performClick()
        start.settle()
        assertEquals(screen.getString(app.R.string.api_auth_exception_40023), screen.view<TextInputLayout>("password_layout", root).error)
        assertNull(start.server.store.userBy("email", "new@example.org"))
    }
}
