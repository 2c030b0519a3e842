/*
 * Signs in as an invited user, opens meeting 1 through an entity action and reads the status text
 * that names the inviter. Tapping will_go must change that same text to the accepted wording. It
 * must also set the user's participant status on the server to accepted.
 */
package app.meeting3

import actions.ActionDispatcher
import android.view.View
import android.widget.TextView
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import store.EntityStore

/** The meeting screen tells the invited user who invited them; accepting there is kept and shown. */
@RunWith(RobolectricTestRunner::class)
class MeetingScreenTest {

    @Test
    fun invitedUserAcceptsOnTheMeetingScreen() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.entityAction(EntityStore.find("meeting", 1)!!))
        start.settle()
        // The status line names the meeting's author as the inviter.
        assertEquals("Kraus Ben invited you to this meeting", start.view<TextView>("status").text.toString())
        start.view<View>("will_go").performClick()
        start.settle()
        // The same status view is read again, so it must be updated in place after the answer.
        assertEquals("You accepted the invitation from Kraus Ben", start.view<TextView>("status").text.toString())
        // Checks the server too, not only the screen; participant 1 is the signed-in user.
        val anna = start.server.store.entity("meeting", 1)!!.getAsJsonArray("participants").map { it.asJsonObject }.single { it.get("id").asInt == 1 }
        assertEquals("accepted", anna.get("status").asString)
    }
}
