/*
 * Puts meeting 1 in user 1's schedule on the server, signs in and opens My schedule. Clicking the
 * row's only checkbox must set that user's participant status on meeting 1 to accepted on the
 * server.
 */
package app.meeting2

import actions.ActionDispatcher
import android.widget.CheckBox
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/** An invited user accepts a meeting from its row in the schedule; the server keeps the answer. */
@RunWith(RobolectricTestRunner::class)
class MeetingRowTest {

    @Test
    fun invitedUserAcceptsFromTheRow() = StartHarness("server-data/example").use { start ->
        start.server.store.schedules[1] = linkedSetOf("meeting" to 1)
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("mySchedule"))
        val schedule = start.settle()
        // The schedule list must hold exactly one checkbox, the meeting row's.
        views(firstList(schedule.window.decorView)!!).filterIsInstance<CheckBox>().single().performClick()
        start.settle()
        // Participant 1 is the signed-in user; single fails if that id appears zero times or
        // twice.
        val anna = start.server.store.entity("meeting", 1)!!.getAsJsonArray("participants").map { it.asJsonObject }.single { it.get("id").asInt == 1 }
        assertEquals("accepted", anna.get("status").asString)
    }
}
