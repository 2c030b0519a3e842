package maps

import actions.ActionDispatcher
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.navigation.ActionFactory
import aq.MapDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** The places map marks the places that have coordinates; a tap on a marker opens its place. */
@RunWith(RobolectricTestRunner::class)
class PlacesMapTest {

    @Test
    fun tappingAPlaceMarkerOpensThePlace() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.mapAction())
        start.settle()
        // Of the example's places only the main hall has coordinates: its marker sits in the middle.
        val map = views(start.current.window.decorView).single { it is MapDelegate }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            map.dispatchTouchEvent(MotionEvent.obtain(time, time, it, map.width / 2f, map.height / 2f, 0))
        }
        start.settle()
        assertEquals("Main hall", start.view<TextView>("component_top_bar_title").text.toString())
    }
}
