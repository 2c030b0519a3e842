package app.events.filter

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/** Dates in the form the server exchanges them. */
object DateUtils {

    /** [date] as "yyyy-MM-dd"; null for no date. */
    fun toServerDate(date: LocalDate?): String? = date?.format(DateTimeFormatter.ISO_LOCAL_DATE)
}
