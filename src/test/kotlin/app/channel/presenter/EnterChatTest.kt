package app.channel.presenter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** Opening a channel's feed sends "enter_chat" through the chat socket: the server records the signed-in user in that chat. */
@RunWith(RobolectricTestRunner::class)
class EnterChatTest {

    @Test
    fun openingAChannelEntersItsChat() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        firstList(start.open("list_discussion").window.decorView)!!.getChildAt(0).performClick()
        start.retryUntil({ start.server.store.chatEntries[1] != null })
        assertEquals(setOf(1), start.server.store.chatEntries[1])
    }
}
