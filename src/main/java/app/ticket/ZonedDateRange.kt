package app.ticket

import database.EntityObject
import n90.e_2
import n90.r_2

data class ZonedDateRange(
    val start: r_2,
    val end: r_2,
) {
    constructor(entity: EntityObject): this(
            entity.getZonedDateTime("dateStart"), entity.getZonedDateTime("dateEnd"))

    /**
     * Inclusive at both ends; if start follows end, nothing is contained.
     */
    fun contains(date: e_2): Boolean {
        return date in start.K()..end.K()
    }

    val isSingleDay: Boolean
        get() = start.K() == end.K()
}
