package app.ticket

import org.threeten.bp.LocalDate

/** The date ranges an entity takes place in, in stored order. */
class DateRanges(private val ranges: List<ZonedDateRange>) : List<ZonedDateRange> by ranges {

    /** The first range that includes [date], or null. */
    fun rangeFor(date: LocalDate): ZonedDateRange? = firstOrNull { it.contains(date) }
}
