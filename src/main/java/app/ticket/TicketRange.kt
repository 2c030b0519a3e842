package app.ticket

import model.EntityObject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/** The name the time-of-day list filter uses. */
typealias TimeRange = TicketRange

/**
 * A span of the day, both ends included, such as the hours a list filter keeps.
 */
data class TicketRange(val start: LocalTime, val end: LocalTime) {

    /**
     * The hours an entity takes from "dateStart" to "dateEnd" (or only its start time without an
     * end). An entity running past midnight takes the whole day.
     */
    constructor(entity: EntityObject) : this(
        entity.getLocalDateTime("dateStart"),
        entity.getDateTimeOrNull("dateEnd") ?: entity.getLocalDateTime("dateStart"),
    )

    internal constructor(start: LocalDateTime, end: LocalDateTime) : this(
        if (end.toLocalDate() > start.toLocalDate()) LocalTime.MIN else start.toLocalTime(),
        if (end.toLocalDate() > start.toLocalDate()) LocalTime.MAX else maxOf(start, end).toLocalTime(),
    )

    /** True when the two spans share at least one moment; touching ends count. */
    fun matches(other: TicketRange): Boolean = start <= other.end && other.start <= end
}
