/*
 * Builds the time text of an event entity from its dateStart and dateEnd values alone, without
 * date ranges or a date filter, reusing the formatters of EventDelegate.
 */
package app.calendar4

import android.content.Context
import model.EntityObject
import org.threeten.bp.ZonedDateTime
import res.StringIds

class EventTimeDisplay(private val entity: EntityObject) {
    private val allDay = entity.getBoolean("isAllDayEvent")
    /**
     * Read from the entity on each access, not cached.
     */
    private val start: ZonedDateTime get() = entity.getDateTime("dateStart")
    private val end: ZonedDateTime get() = entity.getDateTime("dateEnd")

    fun timeDisplay(ctx: Context): String {
        val start = start
        // The all-day label wins even when an end value exists; without dateEnd, only the start
        // time is shown.
        return when {
            allDay -> {
                ctx.getString(StringIds.entire_day)
            }

            entity.hasParam("dateEnd") -> {
                // Events starting and ending on the same day show only times, others show dates.
                val end = end
                val formatter = if (start.toLocalDate() == end.toLocalDate()) {
                    EventDelegate.timeFormatter2(ctx)
                } else {
                    EventDelegate.dateFormatter(ctx)
                }

                ctx.getString(
                    StringIds.event_time_format,
                    formatter.format(start),
                    formatter.format(end)
                )
            }

            else -> {
                EventDelegate.timeFormatter2(ctx).format(start)
            }
        }
    }
}
