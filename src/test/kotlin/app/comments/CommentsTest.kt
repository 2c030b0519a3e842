package app.comments

import actions.ActionDispatcher
import android.view.View
import android.widget.EditText
import app.navigation.ActionFactory
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import factory.EntityFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

// Comments against the server stand-in. One class a test: the app keeps its settings in static objects.

/** A post's comment count in the chat opens its comments; a comment sent shows with its author and is kept by the server. */
@RunWith(RobolectricTestRunner::class)
class PostCommentTest {

    @Test
    fun commentOnAChatPostShowsWithItsAuthor() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        firstList(start.open("list_discussion").window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        start.view<View>("comments").performClick()
        start.settle()
        start.view<EditText>("input").setText("Thanks!")
        start.view<View>("send").performClick()
        start.settle()
        assertEquals("Thanks!", start.server.store.comments["post" to 1]!!.single().get("text").asString)
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Slides are up on the board", "Anna Berg", "Thanks!")))
    }
}

/** A signed-out user who starts typing a comment on news (closed to guests) is sent to sign in. */
@RunWith(RobolectricTestRunner::class)
class CommentSignInTest {

    @Test
    fun signedOutCommenterIsSentToSignIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.commentAction(EntityFactory.create("news", "1")!!, "News"))
        start.settle()
        start.view<EditText>("input").requestFocus()
        val screen = start.settle()
        // The project's authScreenId.
        assertEquals(90, (screen as ScreenActivity).screenModel.id)
    }
}
