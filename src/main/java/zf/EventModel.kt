/*
 * Builds an instance row's display values from a ZalveroInstanceInfo.
 */
package zf

import android.content.Context
import android.text.format.DateUtils
import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo

/** What an instance row shows: the instance's name, dates, place and logo. */
data class EventModel(
    val id: Int,
    val title: String,
    val dates: String?,
    val place: String?,
    val imageUrl: String?
) {
    companion object {
        fun create(context: Context, instance: ZalveroInstanceInfo): EventModel {
            val start = instance.timeStart
            // Dates exist only with a start time, and a missing end falls back to the start, so
            // the range is a single date with its year.
            val dates = start?.let {
                DateUtils.formatDateRange(
                    context, it, instance.timeEnd ?: it,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
            }
            return EventModel(
                instance.id,
                instance.name,
                dates,
                instance.place,
                instance.logo ?: instance.image
            )
        }
    }
}
