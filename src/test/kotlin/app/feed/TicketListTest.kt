package app.feed

import actions.ActionDispatcher
import app.auth.AuthRequest
import app.core.UserAuthorizationService
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A signed-in user's ticket list shows the tickets that user bought, with status and number. */
@RunWith(RobolectricTestRunner::class)
class TicketListTest {

    @Test
    fun signedInUserSeesOwnTickets() = StartHarness("server-data/example").use { start ->
        start.launch()
        UserAuthorizationService().authorize(AuthRequest.byEmail("anna@example.org", "secret1")).subscribe()
        start.settle()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("TICKET_LIST") }
        }))
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Bought", "Two-day pass", "Ticket No. A-1001")))
        assertFalse(texts.toString(), "Workshop seat" in texts)
    }
}
