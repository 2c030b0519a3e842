package app.channel.presenter

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/**
 * A channel row opens the channel's feed: its name on top and its posts; a message typed and
 * sent is kept by the server as the signed-in user's post and shown in the feed.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelFeedTest {

    @Test
    fun channelRowOpensTheChatAndSendsAMessage() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        firstList(start.open("list_discussion").window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Speakers' corner", "Slides are up on the board")))
        start.view<EditText>("channel_input").setText("See you at ten")
        start.view<View>("channel_send").performClick()
        start.settle()
        val post = start.server.store.entitiesOf("post")!!.last()
        assertEquals("See you at ten", post.get("name").asString)
        assertEquals(1, post.get("author").asInt)
        assertTrue(start.texts().toString(), "See you at ten" in start.texts())
    }
}
