/*
 * Builds an event with one speaker from a JSON snippet and shows a participants list fragment for
 * it on a screen assembled in code. It checks the list's visible texts in order: the speaker group
 * first, then the signed-up user.
 */
package app.event.participants

import actions.ActionDispatcher
import android.widget.TextView
import app.navigation.ActionFactory
import com.google.gson.JsonParser
import mapping.EventMapper
import model.EntityObject
import model.ScreenComponent
import dsl.region
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/** An event's participants are listed by their relation to it: its speaker, then those who signed up. */
@RunWith(RobolectricTestRunner::class)
class ParticipantsListTest {

    @Test
    fun participantsAreGroupedByRelation() = StartHarness("server-data/example").use { start ->
        start.server.store.schedules[1] = linkedSetOf("event" to 1)
        // The schedule entry stored under key 1 is already in place on the server when the app
        // launches.
        start.launch()
        start.signIn()
        // parseEntityOutside maps the JSON, including the relationship list, into an entity; the
        // speaker's name fields come from the ids entry.
        val event = EntityObject(EventMapper.current().parseEntityOutside("event", JsonParser.parseString(
            """{"id": 1, "name": "Opening", "relationships": [{"entityType": "user", "relName": "speaker", "ids": [{"id": 2, "name": "Ben", "surName": "Kraus"}]}]}"""
        ).asJsonObject))
        // The screen is built in code as one content region holding the fragment, wrapped into a
        // navigation action.
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { addComponent(ParticipantsListFragment.create(event)) }
        }))
        val screen = start.settle()
        // Blank texts are dropped so that empty views in the rows do not upset the order check.
        val texts = views(firstList(screen.window.decorView)!!).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
        // Names are shown surname first: "Kraus Ben" for name Ben and surName Kraus.
        assertEquals(listOf("speaker", "Kraus Ben", "Exhibit", "Berg Anna"), texts)
    }
}
