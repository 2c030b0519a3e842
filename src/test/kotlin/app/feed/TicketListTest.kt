package app.feed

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
        start.signIn()
        start.open("TICKET_LIST")
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Bought", "Two-day pass", "Ticket No. A-1001")))
        assertFalse(texts.toString(), "Workshop seat" in texts)
    }
}
