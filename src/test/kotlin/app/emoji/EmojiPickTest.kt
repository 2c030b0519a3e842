package app.emoji

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.data.EmojiData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore.Companion.intOf
import server.DataStore.Companion.stringOf
import start.StartHarness

/** Holding the fire button opens the server's emojis; letting go on one sends a label with that emoji. */
@RunWith(RobolectricTestRunner::class)
class EmojiPickTest {

    @Test
    fun lettingGoOnAnEmojiSendsALabelWithIt() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("BROADCAST_COMPONENT") { setParam("PARAM_BROADCAST_ID", 1) }
        val fire = start.view<View>("fire_button")
        val circle = start.view<ViewGroup>("ripple_animation_show_emoji")
        fun clap() = (0 until circle.childCount).map { circle.getChildAt(it) }.firstOrNull { (it.tag as? EmojiData)?.id == "clap" }
        // The emojis and the live broadcast arrive after the screen opens, so the pick is tried until a label arrives.
        start.retryUntil({ !start.server.store.entitiesOf("label").isNullOrEmpty() }) {
            val emoji = clap() ?: return@retryUntil
            fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            Thread.sleep(600)
            start.settle(2_000)
            val at = IntArray(2).also { emoji.getLocationOnScreen(it) }
            val x = at[0] + emoji.width / 2f
            val y = at[1] + emoji.height / 2f
            fire.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_MOVE, x, y, 0))
            fire.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, x, y, 0))
        }
        val label = start.server.store.entitiesOf("label")!!.first()
        assertEquals(listOf(1, "clap"), listOf(intOf(label, "act"), stringOf(label, "emoji")))
    }
}
