package app.event.participants

import android.content.Context
import android.text.format.DateUtils
import app.calendar4.EventDelegate
import app.core.NetworkTime
import org.threeten.bp.ZonedDateTime

/** How long until [time], e.g. "in 3 days", measured from network time. */
@Suppress("UNUSED_PARAMETER")
fun EventDelegate.Companion.getTimeBefore(ctx: Context, time: ZonedDateTime): String =
    DateUtils.getRelativeTimeSpanString(
        time.toInstant().toEpochMilli(),
        NetworkTime.getNetworkTime(),
        DateUtils.MINUTE_IN_MILLIS
    ).toString()
