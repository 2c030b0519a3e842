package app.broadcast

import android.widget.EditText
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore.Companion.intOf
import server.DataStore.Companion.stringOf
import start.StartHarness
import start.views

/** A comment written on the live broadcast goes to the server as a label on that broadcast. */
@RunWith(RobolectricTestRunner::class)
class LiveBroadcastTest {

    @Test
    fun sendsACommentToTheLiveBroadcast() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        val screen = start.open("BROADCAST_COMPONENT") { setParam("PARAM_BROADCAST_ID", 1) }
        val input = views(screen.window.decorView)
        input.filterIsInstance<EditText>().single().setText("Great start")
        // The comment waits until the live broadcast is known; once sent it is cleared, so a later click sends nothing.
        val send = input.filterIsInstance<ImageButton>().single()
        start.retryUntil({ start.server.store.entitiesOf("label") != null }) { send.performClick() }
        val label = start.server.store.entitiesOf("label")!!.single()
        assertEquals(listOf("Great start", "1"), listOf(stringOf(label, "content"), intOf(label, "act").toString()))
    }
}
