/*
 * Checks the Events tab on place 1's page: after the tab is tapped, the page lists the events held
 * there and leaves out an event of the example data held elsewhere.
 */
package placeevents

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views
import store.EntityStore

/** A place's events tab lists the events held at that place, and no others. */
@RunWith(RobolectricTestRunner::class)
class PlaceEventsSectionTest {

    @Test
    fun eventsTabListsThePlacesEvents() = StartHarness("server-data/example").use { start ->
        start.launch()
        val page = start.open("place") { entity = EntityStore.find("place", 1)!! }
        val tab = views(page.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Events" }
        // The label need not be clickable itself, so the tap goes to its first clickable ancestor.
        generateSequence(tab as View) { it.parent as? View }.first { it.isClickable }.performClick()
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening", "Closing panel")))
        // The workshop must be absent, which shows the list is narrowed to the place rather than
        // showing every event.
        assertFalse(texts.toString(), "Robotics workshop" in texts)
    }
}
