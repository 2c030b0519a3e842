/*
 * Checks that a push written in the workshop screen and saved ends up in the server store with
 * status sent.
 */
package app.push

import actions.ActionDispatcher
import android.widget.Button
import android.widget.TextView
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore.Companion.stringOf
import start.StartHarness

/** A push written in the workshop and sent is stored on the server. */
@RunWith(RobolectricTestRunner::class)
class PushWorkshopTest {

    @Test
    fun sentPushIsStored() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.pushToEditAction())
        start.settle()
        start.view<TextView>("push_text").setText("Doors open at nine")
        start.view<Button>("save").performClick()
        // This is a lambda, not a value, so each call reads the store afresh; retryUntil polls it
        // until the push arrives, and the final single also requires exactly one matching push.
        val stored = { start.server.store.entitiesOf("push").orEmpty().filter { stringOf(it, "text") == "Doors open at nine" } }
        start.retryUntil({ stored().isNotEmpty() })
        assertEquals("sent", stringOf(stored().single(), "status"))
    }
}
