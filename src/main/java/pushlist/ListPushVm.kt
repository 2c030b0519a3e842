/*
 * Maps a Push to the title, date text and color a list row shows, formatting the epoch-second
 * timestamp in the device's time zone and labeling it by status.
 */
package pushlist

import android.content.Context
import app.R
import app.ticket.Push
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

data class ListPushVm(val title: String, val date: String, val textColor: Int) {
    companion object {
        private val DATE_FORMAT = DateTimeFormatter.ofPattern("HH:mm, d MMMM yyyy")

        fun create(p: Push, ctx: Context): ListPushVm {
            val f = DATE_FORMAT.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(p.timestamp), ZoneId.systemDefault()))

            val dateTimeLabeledDisplay = when (p.status) {
                // Planned and postponed pushes share one label; any status other than these and
                // sent shows the bare date.
                Push.Status.PLANNED, Push.Status.POSTPONED -> ctx.getString(R.string.push_planned_date, f)
                Push.Status.SENT -> ctx.getString(R.string.push_sent_date, f)
                else -> f
            }

            val title = p.title
            // Holds a color resource id, which the row binder resolves through ContextCompat.
            val color = if (p.status == Push.Status.PLANNED) R.color.saas_blue else R.color.text_dark_secondary
            return ListPushVm(title, dateTimeLabeledDisplay, color)
        }
    }
}
