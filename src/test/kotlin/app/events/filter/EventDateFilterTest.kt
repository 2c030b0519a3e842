/*
 * Checks how EventDateFilter.collectDates turns an event's start and end stamps into calendar
 * days, for a normal three-day event and for one whose end comes before its start.
 */
package app.events.filter

import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

class EventDateFilterTest {

    private fun event(id: Int, start: LocalDate, end: LocalDate) = EntityObject.create(id, "event").apply {
        put("dateStart", start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
        // The end is 18:00 on the last day, not its midnight, so that day must still count.
        put("dateEnd", end.atTime(18, 0).atZone(ZoneId.systemDefault()).toEpochSecond())
    }

    @Test
    fun collectsEveryDayOfAnEventWithBothEndsIncluded() {
        // 3 to 5 March gives three days, with both ends included.
        val dates = EventDateFilter.collectDates(listOf(event(1, LocalDate.of(2026, 3, 3), LocalDate.of(2026, 3, 5))))

        assertEquals(listOf(LocalDate.of(2026, 3, 3), LocalDate.of(2026, 3, 4), LocalDate.of(2026, 3, 5)), dates)
    }

    /**
     * The timeout turns a loop that never reaches an earlier end into a failure instead of a hang.
     */
    @Test(timeout = 5000)
    fun anEventEndingBeforeItStartsGivesItsStartDayOnly() {
        val dates = EventDateFilter.collectDates(listOf(event(2, LocalDate.of(2026, 3, 5), LocalDate.of(2026, 3, 3))))

        assertEquals(listOf(LocalDate.of(2026, 3, 5)), dates)
    }
}
