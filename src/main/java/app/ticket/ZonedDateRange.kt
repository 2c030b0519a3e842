/*
 * Holds a start and end time and compares them by calendar date.
 */
package app.ticket

import model.EntityObject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

data class ZonedDateRange(
    val start: ZonedDateTime,
    val end: ZonedDateTime,
) {
    constructor(entity: EntityObject): this(
            entity.getZonedDateTime("dateStart"), entity.getZonedDateTime("dateEnd"))

    fun contains(date: LocalDate): Boolean {
        // Both ends are inclusive, and each uses its own zone's local date.
        return date in start.toLocalDate()..end.toLocalDate()
    }

    val isSingleDay: Boolean
        get() = start.toLocalDate() == end.toLocalDate()
}
