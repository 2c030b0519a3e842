/*
 * Opens the event calendar and taps day cells in its month view, checking how many rows the list
 * holds after each tap. Today's day must give an empty list; after scrolling to January 2030, day
 * 1 must give three rows, with "Opening" among the texts.
 */
package app.calendar3

import android.widget.TextView
import biz.i20.campuzcore.ng.engine.component.calendar.calendarheader.widget.ZalveroCalendarView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import start.StartHarness
import start.views

/** A tapped day narrows the calendar's list to that day's events: none today, the three on their day. */
@RunWith(RobolectricTestRunner::class)
class CalendarDayTest {

    @Test
    fun tappedDayShowsOnlyThatDaysEvents() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("calendar") { setParam("entityType", "event") }
        val calendar = views(start.current.window.decorView).filterIsInstance<ZalveroCalendarView>().first()

        tapDay(calendar, LocalDate.now().dayOfMonth)
        start.settle()
        assertEquals(0, start.view<RecyclerView>("list").adapter!!.itemCount)

        // The scroll moves the month view to January 2030, so the tap below finds that month's day
        // 1.
        calendar.calendarMonth.scrollToDate(LocalDate.of(2030, 1, 1))
        start.settle()
        tapDay(calendar, 1)
        start.settle()
        assertEquals(3, start.view<RecyclerView>("list").adapter!!.itemCount)
        assertTrue(start.texts().toString(), "Opening" in start.texts())
    }

    /**
     * Clicks the first clickable, fully opaque cell whose views contain a TextView reading the day
     * number. The alpha test passes over dimmed cells that can repeat the same number for a
     * neighbouring month, and first throws if no cell matches.
     */
    private fun tapDay(calendar: ZalveroCalendarView, day: Int) {
        views(calendar.calendarMonth).first { cell ->
            cell.isClickable && cell.alpha == 1f && views(cell).any { it is TextView && it.text.toString() == "$day" }
        }.performClick()
    }
}
