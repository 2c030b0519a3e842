/*
 * Checks which events CurrentTimeFilter keeps for a range of hours, using events built from local
 * date-times in the default zone.
 */
package app.filter.entity

import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/** The timeline's hour filter: which events a range of hours keeps. */
class CurrentTimeFilterTest {

    private fun event(id: Int, start: LocalDateTime, end: LocalDateTime) = EntityObject.create(id, "event").apply {
        put("dateStart", start.atZone(ZoneId.systemDefault()).toEpochSecond())
        put("dateEnd", end.atZone(ZoneId.systemDefault()).toEpochSecond())
    }

    private val morning = event(1, LocalDateTime.of(2030, 1, 1, 9, 0), LocalDateTime.of(2030, 1, 1, 10, 0))
    private val evening = event(2, LocalDateTime.of(2030, 1, 1, 18, 0), LocalDateTime.of(2030, 1, 1, 19, 0))
    /**
     * Runs past midnight into the next day.
     */
    private val overnight = event(3, LocalDateTime.of(2030, 1, 1, 22, 0), LocalDateTime.of(2030, 1, 2, 2, 0))

    /**
     * Each pair is stored through setLong, so hour and pin values are whole numbers.
     */
    private fun filter(vararg params: Pair<String, Long>) =
        CurrentTimeFilter().apply { params.forEach { (key, value) -> setLong(key, value) } }

    @Test
    fun unsetPinsFallBackToTheFiltersHours() {
        // With no pin values set, hours 8–12 keep the 9–10 event and drop the 18–19 one.
        val kept = filter("startTime" to 8, "endTime" to 12).filter(listOf(morning, evening))
        assertEquals(listOf(1), kept.map { it.id })
    }

    @Test
    fun anEventRunningPastMidnightIsKeptByAnyHours() {
        // Pins at 12–14 match neither same-day event, yet the 22:00–02:00 event is kept.
        val kept = filter("left_pin_value" to 12, "right_pin_value" to 14).filter(listOf(morning, evening, overnight))
        assertEquals(listOf(3), kept.map { it.id })
    }
}
