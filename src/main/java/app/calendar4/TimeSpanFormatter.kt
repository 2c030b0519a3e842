package app.calendar4

import android.content.Context
import app.R
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/** Time spans as whole days, hours and minutes, and their display texts. */
object TimeSpanFormatter {

    /** A span split into days, hours and the minutes left over. */
    class TimeSpan(val amounts: Map<ChronoUnit, Long>)

    fun between(from: ZonedDateTime, to: ZonedDateTime): TimeSpan {
        val minutes = ChronoUnit.MINUTES.between(from, to)
        return TimeSpan(
            mapOf(
                ChronoUnit.DAYS to minutes / MINUTES_PER_DAY,
                ChronoUnit.HOURS to minutes % MINUTES_PER_DAY / 60,
                ChronoUnit.MINUTES to minutes % 60
            )
        )
    }

    /** E.g. "1 day 3 hours" from [from] to [to]; null when less than a minute lies between. */
    fun formatRange(ctx: Context, from: ZonedDateTime, to: ZonedDateTime): String? =
        between(from, to).amounts
            .map { (unit, amount) -> EventDelegate.ChronoUnitToAmount(unit, amount.toInt()) }
            .filter { it.amount > 0 }
            .mapNotNull { formatRelative(ctx, it) }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ")

    /** E.g. "3 hours"; null for a unit other than days, hours and minutes. */
    fun formatRelative(ctx: Context, value: EventDelegate.ChronoUnitToAmount): String? {
        val plural = when (value.chronoUnit) {
            ChronoUnit.DAYS -> R.plurals.time_span_days
            ChronoUnit.HOURS -> R.plurals.time_span_hours
            ChronoUnit.MINUTES -> R.plurals.time_span_minutes
            else -> return null
        }
        return ctx.resources.getQuantityString(plural, value.amount, value.amount)
    }

    private const val MINUTES_PER_DAY = 24 * 60L
}
