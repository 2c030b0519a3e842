package app.channel.ui

import actions.ActionDispatcher
import android.view.View
import android.widget.EditText
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

// Channels of the signed-in user against the server stand-in. One class a test: the app keeps
// its settings in static objects.

/** The channel list shows the signed-in user's channels with their latest post, and no others. */
@RunWith(RobolectricTestRunner::class)
class ChannelListTest {

    @Test
    fun listsMyChannelsWithTheirLatestPost() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("list_discussion")
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Speakers' corner", "Slides are up on the board")))
        assertFalse(texts.toString(), "Campus news" in texts)
    }
}

/** The new-channel form sends the typed name and description; the server keeps the channel with its creator. */
@RunWith(RobolectricTestRunner::class)
class NewDiscussionTest {

    @Test
    fun createSendsTheTypedChannel() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("CHANNEL_CREATE"))
        start.settle()
        start.view<EditText>("name_input").setText("Reading group")
        start.view<EditText>("description_input").setText("Tuesdays")
        start.view<View>("btn_create").performClick()
        start.settle()
        val channel = start.server.store.entitiesOf("channel")!!.last()
        assertEquals("Reading group", channel.get("name").asString)
        assertEquals("Tuesdays", channel.get("description").asString)
        assertEquals(1, channel.getAsJsonArray("participants")[0].asJsonObject.get("id").asInt)
    }
}
