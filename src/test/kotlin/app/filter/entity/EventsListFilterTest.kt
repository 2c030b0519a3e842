/*
 * Adds an early event to the harness server's store before launch. It then opens an events screen
 * for three chosen events and checks that the screen shows just those three, ordered by start.
 */
package app.filter.entity

import actions.ActionDispatcher
import app.navigation.ActionFactory
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import store.EntityStore

/** An events screen lists only the events it was given (its content filter), by start (its sort). */
@RunWith(RobolectricTestRunner::class)
class EventsListFilterTest {

    @Test
    fun listsTheGivenEventsByStart() = StartHarness("server-data/example").use { start ->
        start.server.store.entitiesOf("event")!!.add(JsonObject().apply {
            // The test expects this event first, so its start must be the earliest of the three
            // given.
            addProperty("id", 90); addProperty("name", "Early talk"); addProperty("dateStart", 1893484800L); addProperty("dateEnd", 1893488400L)
        })
        start.launch()
        // Filtering the screen's texts by these names drops titles and labels; Robotics workshop
        // is the one not given.
        val names = listOf("Early talk", "Opening", "Robotics workshop", "Closing panel")
        // The ids go in as 3, 90, 1, not by start, so the order shown comes from the screen's own
        // sort.
        ActionDispatcher.dispatch(start.current, ActionFactory.eventsAction("Talks", listOf(3, 90, 1).map { EntityStore.find("event", it)!! }))
        start.settle()
        assertEquals(start.texts().toString(), listOf("Early talk", "Opening", "Closing panel"), start.texts().filter { it in names })
    }
}
