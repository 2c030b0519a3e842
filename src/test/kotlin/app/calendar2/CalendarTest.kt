package app.calendar2

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The calendar of the stored events shows the days of its month under the weekday row. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    @Test
    fun calendarShowsTheMonthsDays() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("calendar") { setParam("entityType", "event") }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Mon", "Sun", "1", "15", "28")))
    }
}
