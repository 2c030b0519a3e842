package app.channel.presenter

import actions.ActionDispatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.signIn
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/**
 * A channel row opens the channel's feed: its name on top and its posts; a message typed and
 * sent is kept by the server as the signed-in user's post and shown in the feed.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelFeedTest {

    @Test
    fun channelRowOpensTheChatAndSendsAMessage() = StartHarness("server-data/example").use { start ->
        start.launch()
        signIn(start)
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("list_discussion") }
        }))
        firstList(start.settle().window.decorView)!!.getChildAt(0).performClick()
        val screen = start.settle()
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Speakers' corner", "Slides are up on the board")))
        fun <T : View> view(name: String) = screen.findViewById<T>(screen.resources.getIdentifier(name, "id", screen.packageName))
        view<EditText>("channel_input").setText("See you at ten")
        view<View>("channel_send").performClick()
        start.settle()
        val post = start.server.store.entitiesOf("post")!!.last()
        assertEquals("See you at ten", post.get("name").asString)
        assertEquals(1, post.get("author").asInt)
        assertTrue(start.texts().toString(), "See you at ten" in start.texts())
    }
}

private fun firstList(view: View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
    else -> null
}
