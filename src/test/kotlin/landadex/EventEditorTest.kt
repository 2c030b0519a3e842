/*
 * Checks that the event editor, opened for event 1 by a signed-in user, sends an edited title to
 * the harness's server; the test reads the saved name back from the server's store.
 */
package landadex

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore.Companion.stringOf
import start.StartHarness
import start.views
import store.EntityStore

/** The event editor saves an event's new title to the server. */
@RunWith(RobolectricTestRunner::class)
class EventEditorTest {

    @Test
    fun savesTheEditedTitle() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("EVENT_WORKSHOP") { entity = EntityStore.find("event", 1)!! }
        // Finds the title field by its current text, so it relies on event 1 being named Opening.
        views(start.current.window.decorView).filterIsInstance<EditText>().first { it.text.toString() == "Opening" }
            .setText("Opening keynote")
        start.view<Button>("positive_button").performClick()
        start.settle()
        // Reads the name from the server store, not from the app's entity, so the save must have
        // reached the server.
        assertEquals("Opening keynote", stringOf(start.server.store.entity("event", 1)!!, "name"))
    }
}
