package app.comments

import actions.ActionDispatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.signIn
import app.navigation.ActionFactory
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import dsl.region
import dsl.viewComponent
import factory.EntityFactory
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

// Comments against the server stand-in. One class a test: the app keeps its settings in static objects.

/** A post's comment count in the chat opens its comments; a comment sent shows with its author and is kept by the server. */
@RunWith(RobolectricTestRunner::class)
class PostCommentTest {

    @Test
    fun commentOnAChatPostShowsWithItsAuthor() = StartHarness("server-data/example").use { start ->
        start.launch()
        signIn(start)
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("list_discussion") }
        }))
        firstList(start.settle().window.decorView)!!.getChildAt(0).performClick()
        view<View>(start.settle(), "comments").performClick()
        val screen = start.settle()
        view<EditText>(screen, "input").setText("Thanks!")
        view<View>(screen, "send").performClick()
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
        view<EditText>(start.settle(), "input").requestFocus()
        val screen = start.settle()
        // The project's authScreenId.
        assertEquals(90, (screen as ScreenActivity).screenModel.id)
    }
}

private fun <T : View> view(screen: android.app.Activity, name: String): T =
    screen.findViewById(screen.resources.getIdentifier(name, "id", screen.packageName))

private fun firstList(view: View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
    else -> null
}
