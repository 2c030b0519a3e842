package app.auth.phone

import android.view.View
import app.core.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore
import start.StartHarness
import ui.auth.openAuth
import ui.auth.type
import ui.auth.view

/** The phone tab asks the server for an SMS code and signs in with the code the SMS brought. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    @Test
    fun smsCodeSignsIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = openAuth(start, "phoneLogin" to true)
        screen.type("phone", "2015550123")
        screen.view<View>("agreement_cb").performClick()
        screen.view<View>("send_password").performClick()
        start.settle()
        // The stand-in's fixed code (server.json).
        screen.type("code", "1234")
        screen.view<View>("btn_login").performClick()
        start.settle()
        val user = start.server.store.userBy("phone", "+12015550123")!!
        assertEquals(DataStore.intOf(user, "id"), start.server.store.sessions[UserSessionManager.current().accessToken]?.userId)
    }
}
