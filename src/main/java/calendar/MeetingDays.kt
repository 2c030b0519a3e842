package calendar

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import settings.SettingsManager

/** The days meetings may be set on: the project's days from the settings. */
object MeetingDays {

    /** The start of each project day in the device's zone, earliest first; empty when none are set. */
    fun available(): List<ZonedDateTime> =
        SettingsManager.getInstance().dates
            .map { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()) }
            .distinct()
            .sorted()
}
