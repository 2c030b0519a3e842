/*
 * Signs in, opens the meeting editor for user 2 through a MEETING_CREATE action, types a topic and
 * creates the meeting. It finds the new meeting in the server store by its name, then checks its
 * place and its participants' statuses.
 */
package app.meeting

import actions.ActionDispatcher
import android.view.View
import android.widget.EditText
import dsl.actionNext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** A meeting with a user is created on the server with its topic, its place and the user invited. */
@RunWith(RobolectricTestRunner::class)
class MeetingEditorTest {

    @Test
    fun newMeetingIsCreatedWithTheInvitedUser() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // USER_ID names the user to invite; unlike opening an existing meeting, no entity is set
        // here.
        ActionDispatcher.dispatch(start.current, actionNext("MEETING_CREATE") { screen!!.put("USER_ID", 2) })
        val editor = start.settle()
        // The topic is the first text field in the editor.
        views(editor.window.decorView).filterIsInstance<EditText>().first().setText("Lunch")
        start.view<View>("btn_create").performClick()
        start.settle()
        // single fails if no meeting, or more than one, is named Lunch.
        val meeting = start.server.store.entitiesOf("meeting")!!.single { it.get("name").asString == "Lunch" }
        // The test picks no place, yet place 3 is expected.
        assertEquals(3, meeting.get("place").asInt)
        // Participants are keyed by id, so their order in the array does not matter.
        val statuses = meeting.getAsJsonArray("participants").map { it.asJsonObject }.associate { it.get("id").asInt to it.get("status").asString }
        assertEquals(mapOf(1 to "author", 2 to "invited"), statuses)
    }
}
