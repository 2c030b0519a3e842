package app.time

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.TemporalAccessor

/** A date and time in a zone, formattable with a DateTimeFormatter. */
class DateTimeValue(val value: ZonedDateTime) : TemporalAccessor by value {
    fun offset(): ZoneOffset = value.offset

    override fun equals(other: Any?): Boolean = other is DateTimeValue && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

    companion object {
        /** The current time in the system zone. */
        fun systemZone(): DateTimeValue = DateTimeValue(ZonedDateTime.now(ZoneId.systemDefault()))

        fun ofEpochSecond(seconds: Long): DateTimeValue =
            DateTimeValue(ZonedDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()))
    }
}
