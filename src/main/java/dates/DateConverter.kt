package dates

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.Date

/** Date checks and conversions in the device's time zone. */
object DateConverter {

    /** A moment as the server's date fields take it. */
    class ServerTime(private val epochSeconds: Long) {

        /** The server's date value: epoch seconds, as entities store "dateStart"/"dateEnd". */
        fun millis(): Long = epochSeconds
    }

    fun convert(dateTime: LocalDateTime): ServerTime? =
        ServerTime(dateTime.atZone(ZoneId.systemDefault()).toEpochSecond())

    /** A time already past can no longer be taken. */
    fun isUnavailable(dateTime: LocalDateTime): Boolean = dateTime.isBefore(LocalDateTime.now())

    /** Today is highlighted in calendars. */
    fun isHighlighted(date: LocalDate): Boolean = date == LocalDate.now()

    fun isToday(date: Date): Boolean = toLocalDate(date) == LocalDate.now()

    fun isYesterday(date: Date): Boolean = toLocalDate(date) == LocalDate.now().minusDays(1)

    private fun toLocalDate(date: Date): LocalDate =
        DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()).toLocalDate()
}
