/*
 * Checks push rows in a generic list built from two in-memory pushes, one sent and one planned:
 * each row shows its title and a date line whose prefix follows the status.
 */
package pushlist

import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The push list shows each push's title with when it was sent or is planned for. */
@RunWith(RobolectricTestRunner::class)
class PushListTest {

    @Test
    fun pushRowsShowTitleAndSendState() = StartHarness("server-data/example").use { start ->
        start.launch()
        val sent = EntityObject.create(71, "push").apply { put("title", "Doors open"); put("date", 1893488400L); put("status", "sent") }
        val planned = EntityObject.create(72, "push").apply { put("title", "Last call"); put("date", 1893513600L); put("status", "planned") }
        start.open("list") { entities.addAll(listOf(sent, planned)) }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Doors open", "Last call")))
        // Only the prefixes are compared, so the date text after them is not fixed by the test.
        assertTrue(texts.toString(), texts.any { it.startsWith("Sent ") } && texts.any { it.startsWith("Planned for ") })
    }
}
