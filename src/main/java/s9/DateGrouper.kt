package s9

import android.content.Context
import android.text.format.DateUtils
import grouping.SectionHeader
import model.EntityObject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * One section per day of the entities' "dateStart", headed by that day. Days run earliest first,
 * or latest first with [latestFirst]; entities without a date form a last section without a
 * header. Within a day the entities keep their order.
 */
class DateGrouper(private val context: Context, private val latestFirst: Boolean) : SectionGrouper {

    override fun group(data: List<EntityObject>): List<SectionGroup> {
        val byDay = data.groupBy { it.getDate("dateStart")?.toLocalDate() }
        val days = byDay.keys.filterNotNull().sorted().let { if (latestFirst) it.reversed() else it }
        val dated = days.map { day -> SectionGroup(SectionHeader(title(day)), byDay.getValue(day)) }
        val undated = byDay[null]?.let { listOf(SectionGroup(entities = it)) }.orEmpty()
        return dated + undated
    }

    private fun title(day: LocalDate): String {
        val millis = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return DateUtils.formatDateTime(
            context, millis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY
        )
    }
}
