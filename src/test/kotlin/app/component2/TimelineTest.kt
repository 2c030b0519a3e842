/*
 * Drives the timeline's range bar with made-up touch events on a list screen filtered to 8–20 h.
 * It checks that dragging the right pin to 12 h drops the third of three events. The touch helper
 * turns an hour into an x position across the bar, so it depends on the filter's 12-hour span.
 */
package app.component2

import android.view.MotionEvent
import biz.i20.campuzcore.ui.widget.rangebar.ZalveroRangeBar
import filter.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import store.EntityStore
import java.util.TimeZone

/** Dragging the timeline's right pin back to 12 h leaves the list above it the events within 8–12 h. */
@RunWith(RobolectricTestRunner::class)
class TimelineTest {

    @Test
    fun narrowingTheHoursNarrowsTheList() = StartHarness("server-data/example").use { start ->
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        start.launch()
        val names = listOf("Opening", "Robotics workshop", "Closing panel")
        start.open("list") {
            // Events 1–3 are taken from the entity store, and their names are expected in this
            // order.
            entities.addAll(listOf(1, 2, 3).map { EntityStore.find("event", it)!! })
            filters = listOf(FilterItem.Builder().kind("current_time").param("startTime", 8).param("endTime", 20)
                .param("left_pin_value", 8).param("right_pin_value", 20).param("timeStep", 2).build())
        }
        assertEquals(names, start.texts().filter { it in names })

        val bar = start.view<ZalveroRangeBar>("range_bar")
        val pin = 10 * bar.resources.displayMetrics.density
        // For hour 20, x = pin + (width − 2·pin), the far end of the track; for hour 12, x lies a
        // third of the way along it. The y position is 1.5 pins down.
        fun touch(action: Int, hour: Int) = bar.dispatchTouchEvent(
            MotionEvent.obtain(0, 0, action, pin + (bar.width - 2 * pin) * (hour - 8) / 12f, 1.5f * pin, 0)
        )
        // The press lands where the right pin starts, at 20 h.
        touch(MotionEvent.ACTION_DOWN, 20)
        touch(MotionEvent.ACTION_MOVE, 12)
        touch(MotionEvent.ACTION_UP, 12)
        start.settle()
        // Only the first two names remain, so the third event falls outside 8–12 h.
        assertEquals(names.take(2), start.texts().filter { it in names })
    }
}
