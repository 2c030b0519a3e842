package app.calendar4

import android.content.Context
import app.R
import org.threeten.bp.ZonedDateTime

/** The wait until a moment as text, e.g. "1 hour 5 minutes". */
object TimeLeftFormatter {

    /** The time from [now] to [until] in days, hours and minutes; under a minute it says so. */
    fun getTimeLeft(ctx: Context, now: ZonedDateTime, until: ZonedDateTime): String =
        TimeSpanFormatter.formatRange(ctx, now, until) ?: ctx.getString(R.string.time_left_under_a_minute)
}
