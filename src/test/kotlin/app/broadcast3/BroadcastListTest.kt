/*
 * Opens the broadcast list without signing in and checks that both example broadcasts appear with
 * their status words, "Live" and "Planned".
 */
package app.broadcast3

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The broadcast list shows the server's broadcasts, each with its status. */
@RunWith(RobolectricTestRunner::class)
class BroadcastListTest {

    @Test
    fun listsBroadcastsWithTheirStatus() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("broadcastList")
        val texts = start.texts()
        // containsAll ignores order and position, so it does not tie a status to its row; on
        // failure the message prints every text found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "Live", "Closing panel", "Planned")))
    }
}
