/*
 * Turns a Broadcast into values ready for display in a list row: localized status text, text and
 * badge colours, a formatted schedule, and logo and background image URLs. fromBroadcast is the
 * entry point and calls the private helpers once each. Being a data class, two instances are equal
 * when every field matches.
 */
package app.translation.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color

import androidx.core.content.ContextCompat

import app.R

import app.ticket.Broadcast

import org.threeten.bp.format.DateTimeFormatter

data class ListTranslationVm(
    val title: String,
    val status: String?,
    val statusTextColor: ColorStateList,
    val statusBgColor: ColorStateList?,
    val schedule: String?,
    val logoUrl: String?,
    val backgroundUrl: String?,
) {
    companion object {
        private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM HH:mm")
        private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        /**
         * No start gives null. No end shows the start's day, month and time. Otherwise the end
         * shows only its time, so an end on another day loses its date.
         */
        private fun formatTimeRange(t: Broadcast): String? {
            val start = t.dateStart
            val end = t.dateEnd
            return when {
                start == null -> null
                end == null -> dateTimeFormatter.format(start)
                else -> "${dateTimeFormatter.format(start)} - ${timeFormatter.format(end)}"
            }
        }

        /**
         * Any other status, including null, gives a null tint list, which clears the badge
         * background tint when bound.
         */
        private fun statusColor(t: Broadcast): ColorStateList? =
            when (t.status) {
                Broadcast.BroadcastStatus.FINISHED -> "#F4516C"
                Broadcast.BroadcastStatus.IS_LIVE -> "#3DA25B"
                Broadcast.BroadcastStatus.PAUSED -> "#FFB822"
                Broadcast.BroadcastStatus.PLANNED -> "#E2E5EC"
                else -> null
            }?.let { ColorStateList.valueOf(Color.parseColor(it)) }

        /**
         * PLANNED gets the dark text colour; every other status, null included, gets the light
         * one.
         */
        private fun textColor(t: Broadcast, ctx: Context): ColorStateList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    ctx,
                    if (t.status == Broadcast.BroadcastStatus.PLANNED) {
                        R.color.text_dark_primary
                    } else R.color.text_light_primary
                )
            )


        fun getStatusText(status: Broadcast.BroadcastStatus?, ctx: Context): String? =
            when (status) {
                Broadcast.BroadcastStatus.FINISHED -> ctx.getString(R.string.broadcast_status_finished)
                Broadcast.BroadcastStatus.IS_LIVE -> ctx.getString(R.string.broadcast_status_is_live)
                Broadcast.BroadcastStatus.PAUSED -> ctx.getString(R.string.broadcast_status_paused)
                Broadcast.BroadcastStatus.PLANNED -> ctx.getString(R.string.broadcast_status_planned)
                else -> null
            }

        /**
         * logoUrl is null when no cover is found. backgroundUrl falls back to the thumbnail when
         * there is no cover or the cover has no image.
         */
        fun fromBroadcast(t: Broadcast, ctx: Context): ListTranslationVm {
            val cover = t.findCoverForStatus()
            return ListTranslationVm(
                title = t.name,
                status = getStatusText(t.status, ctx),
                statusTextColor = textColor(t, ctx),
                statusBgColor = statusColor(t),
                schedule = formatTimeRange(t),
                logoUrl = cover?.coverLogoUrl,
                backgroundUrl = cover?.coverImageUrl ?: t.thumbnailUrl
            )
        }
    }
}
