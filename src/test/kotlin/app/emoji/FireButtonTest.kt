package app.emoji

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore.Companion.intOf
import start.StartHarness

/** A tap on the live broadcast's fire button sends a fire label on the live broadcast to the server. */
@RunWith(RobolectricTestRunner::class)
class FireButtonTest {

    @Test
    fun tapOnTheFireButtonSendsAFireLabel() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("BROADCAST_COMPONENT") { setParam("PARAM_BROADCAST_ID", 1) }
        val fire = start.view<View>("fire_button")
        // The button sends only once the live broadcast has been fetched, so it is tapped until a label arrives.
        start.retryUntil({ !start.server.store.entitiesOf("label").isNullOrEmpty() }) {
            fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            fire.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        }
        val label = start.server.store.entitiesOf("label")!!.first()
        assertEquals(1, intOf(label, "act"))
        assertTrue(label.get("content").let { it == null || it.isJsonNull })
    }
}
