package event

import app.R
import app.component2.Component
import model.EntityObject
import org.threeten.bp.format.DateTimeFormatter

/**
 * Formats the time of event rows. One helper is shared by the rows of a list; [attach] points it at
 * the component the rows are shown under, whose resources give the texts.
 */
class EventHelper {
    private var parent: Component? = null

    fun attach(parent: Component?) {
        this.parent = parent
    }

    /**
     * "All day" for all-day events; the start and end times for an event within one day; the start
     * and end dates and times otherwise; only the start without a "dateEnd". Null without a
     * "dateStart".
     */
    fun timeText(entity: EntityObject): String? {
        if (!entity.hasDateTime("dateStart")) return null
        val context = parent?.context
        if (entity.getBoolean("isAllDayEvent") && context != null) {
            return context.getString(R.string.entire_day)
        }
        val start = entity.getDateTime("dateStart")
        if (!entity.hasDateTime("dateEnd")) {
            return dateTimeFormatter.format(start)
        }
        val end = entity.getDateTime("dateEnd")
        val endText = if (start.toLocalDate() == end.toLocalDate()) timeFormatter.format(end) else dateTimeFormatter.format(end)
        val startText = dateTimeFormatter.format(start)
        return context?.getString(R.string.event_time_format, startText, endText) ?: "$startText – $endText"
    }

    private companion object {
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM HH:mm")
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
