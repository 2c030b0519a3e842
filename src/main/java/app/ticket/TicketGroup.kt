package app.ticket

import model.EntityObject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * When an entity takes place: its "ticket" entities, each with its own "dateStart" and
 * optional "dateEnd".
 */
class TicketGroup(private val spans: List<TicketSpan>) : List<TicketSpan> by spans {

    /** True when any span falls on [date]. */
    fun occursOn(date: LocalDate): Boolean = any { date in it.dates() }

    /** True when any span's hours meet [range]. */
    fun inRange(range: TicketRange): Boolean = any { it.range.matches(range) }

    /** True when a span of this group overlaps a span of [other]. */
    fun sameRecurrence(other: TicketGroup): Boolean = any { span -> other.any { span.matches(it) } }
}

/**
 * One time an entity takes place, from its start to its end, both included; without an end, only
 * the start moment.
 */
class TicketSpan(val start: LocalDateTime, val end: LocalDateTime) {

    constructor(entity: EntityObject) : this(
        entity.getLocalDateTime("dateStart"),
        entity.getDateTimeOrNull("dateEnd") ?: entity.getLocalDateTime("dateStart"),
    )

    val range: TicketRange
        get() = TicketRange(start, end)

    /** Every day from the start day to the end day, both included. */
    fun dates(): List<LocalDate> {
        val last = end.toLocalDate()
        val dates = mutableListOf<LocalDate>()
        var day = start.toLocalDate()
        while (day <= last) {
            dates.add(day)
            day = day.plusDays(1)
        }
        return dates
    }

    fun matches(other: TicketSpan): Boolean = start <= other.end && other.start <= end
}
