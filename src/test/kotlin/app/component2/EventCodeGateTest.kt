/*
 * Opens the REQUIRED_INPUT_CODE screen, types the code padded with spaces and sends it.
 * SessionManager2 must then hold "SPRING" without the spaces, and a different screen showing
 * "Opening" must be current.
 */
package app.component2

import actions.ActionDispatcher
import android.view.View
import app.core.SessionManager2
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import ui.auth.type
import ui.auth.view

/** The event-code gate keeps the project's code once typed right, then routes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class EventCodeGateTest {

    @Test
    fun projectCodeOpensTheApp() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("REQUIRED_INPUT_CODE"))
        val screen = start.settle()
        // The spaces around the code check that the gate trims the input before it compares and
        // stores it.
        screen.type("code_input", " SPRING ")
        screen.view<View>("send_code").performClick()
        start.settle()
        assertEquals("SPRING", SessionManager2.getInstance().enteredCode)
        // The identity check on start.current proves the gate screen was left, not just that the
        // text appears somewhere.
        assertTrue(start.texts().toString(), start.current !== screen && "Opening" in start.texts())
    }
}
