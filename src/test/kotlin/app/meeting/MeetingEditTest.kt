package app.meeting

import actions.ActionDispatcher
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.auth.AuthRequest
import app.core.UserAuthorizationService
import dsl.actionNext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartHarness
import start.views
import store.EntityStore

// The example's meeting 1, opened in the editor by its author (Ben) with Anna still invited.

private fun StartHarness.openMeetingAsAuthor() {
    launch()
    UserAuthorizationService().authorize(AuthRequest.byUsername("ben", "secret2")).blockingAwait()
    settle()
    ActionDispatcher.dispatch(current, actionNext("MEETING_CREATE") {
        screen!!.setEntity(EntityStore.find("meeting", 1)!!)
        screen!!.put("USER_ID", 1)
    })
    settle()
}

/** A changed topic of an existing meeting is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class MeetingEditTest {

    @Test
    fun editedTopicIsSaved() = StartHarness("server-data/example").use { start ->
        start.openMeetingAsAuthor()
        views(start.current.window.decorView).filterIsInstance<EditText>().first().setText("Project review")
        start.view<View>("btn_create").performClick()
        start.settle()
        val meeting = start.server.store.entity("meeting", 1)!!
        assertEquals("Project review", meeting.get("name").asString)
    }
}

/** The author deletes a meeting from the editor's top bar after confirming; the server no longer has it. */
@RunWith(RobolectricTestRunner::class)
class MeetingDeleteTest {

    @Test
    fun confirmedDeleteRemovesTheMeeting() = StartHarness("server-data/example").use { start ->
        start.openMeetingAsAuthor()
        val deleteIcon = views(start.current.window.decorView).filterIsInstance<ImageView>()
            .single { it.drawable?.let { d -> shadowOf(d).createdFromResId } == biz.i20.campuzcore.R.drawable.ic_delete }
        deleteIcon.performClick()
        start.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()
        assertNull(start.server.store.entity("meeting", 1))
    }
}
