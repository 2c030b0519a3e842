/*
 * Models one day's opening interval and orders entries Monday through Sunday, then by start time.
 * compareTo and isAdjacentTo both use a day's position in the weekday list. A missing start time
 * marks a day off, and formatHours prints such a day as a localized string.
 */
package app.geomap

import android.content.Context
import app.dates.toDate
import app.resources.R
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

class OpeningHours(
    private val day: String,
    private val calendarDay: Int,
    private val startTime: String?,
    private val endTime: String?
) : Comparable<OpeningHours> {

    /**
     * JvmName renames the generated getter so it does not clash with the explicit getDisplayName()
     * below. lazy computes the name on first access, using the locale current at that moment.
     */
    @get:JvmName("displayNameLazy") private val displayName by lazy { day.getLocalizedDay() }

    override fun compareTo(other: OpeningHours): Int {
        // A day missing from the list gets index -1, so it sorts before Monday; for example,
        // tuesday against friday gives 1 - 4 = -3.
        val dayIndex = Defaults.WEEKDAYS.indexOf(this.day)
        val otherDayIndex = Defaults.WEEKDAYS.indexOf(other.day)
        return if (dayIndex == otherDayIndex) {
            this.compareTimes(other)
        } else {
            dayIndex - otherDayIndex
        }
    }

    // Entries without a start time are ordered last
    private fun compareTimes(other: OpeningHours) = when {
        this.startTime == null && other.startTime == null -> 0
        this.startTime == null -> 1
        other.startTime == null -> -1
        else -> {
            val startTimeDate = startTime.toDate()
            val otherStartTimeDate = other.startTime.toDate()
            startTimeDate.compareTo(otherStartTimeDate)
        }
    }

    /**
     * Uses plain index distance without wrapping: monday (0) and tuesday (1) are adjacent, but
     * sunday (6) and monday (0) are not, and a day missing from the list is never adjacent.
     */
    fun isAdjacentTo(other: OpeningHours): Boolean {
        val dayIndex = Defaults.WEEKDAYS.indexOf(this.day)
        val otherDayIndex = Defaults.WEEKDAYS.indexOf(other.day)
        return (dayIndex >= 0 && otherDayIndex >=0) && abs(dayIndex - otherDayIndex) == 1
    }

    fun getDay() = day

    fun getDisplayName() = displayName

    fun isDayOff(): Boolean {
        return startTime == null
    }

    /**
     * A day off ignores endTime; otherwise a start of 09:00 and an end of 18:00 give 09:00-18:00.
     */
    fun formatHours(ctx: Context): String {
        return if (isDayOff()) {
            ctx.getString(R.string.day_off)
        } else {
            "$startTime-$endTime"
        }
    }

    companion object Defaults {
        private val WEEKDAYS = listOf(
            "monday",
            "tuesday",
            "wednesday",
            "thursday",
            "friday",
            "saturday",
            "sunday",
        )

        // Calendar.DAY_OF_WEEK values
        private val DAY_NUMBERS = mapOf(
            "monday" to 2,
            "tuesday" to 3,
            "wednesday" to 4,
            "thursday" to 5,
            "friday" to 6,
            "saturday" to 7,
            "sunday" to 1,
        )
    }

    /**
     * Returns an empty string for day names not in the map. Only DAY_OF_WEEK is set on a calendar
     * for the current time, so the short name follows the default locale, for example Mon in
     * English.
     */
    private fun String.getLocalizedDay(): String {
        val dayNumber = DAY_NUMBERS[this] ?: return ""
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_WEEK] = dayNumber
        return calendar.getDisplayName(
            Calendar.DAY_OF_WEEK,
            Calendar.SHORT,
            Locale.getDefault()
        ) ?: ""
    }

    /**
     * Compares all four fields, including calendarDay, which the ordering does not use.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpeningHours) return false

        if (day != other.day) return false
        if (calendarDay != other.calendarDay) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    /**
     * Combines the same fields as equals using multiplier 31, with a null time contributing 0.
     */
    override fun hashCode(): Int {
        var result = day.hashCode()
        result = 31 * result + calendarDay
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeoMapOpeningHours(day=$day, calendarDay=$calendarDay, startTime=$startTime, endTime=$endTime)"
    }
}
