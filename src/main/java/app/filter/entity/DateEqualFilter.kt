/*
 * Filters entities by a single calendar day, stored as epoch milliseconds under "value". A section
 * passes when any of its nested event or contest entities passes the same check. Other entities go
 * to EventDateFilter.isOccurringOn. The Factory methods turn a LocalDate into local midnight
 * millis in the system zone.
 */
package app.filter.entity

import model.EntityObject
import app.events.filter.EventDateFilter
import app.filter.source.FilterSource
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Фильтр по дате — оставляет сущности, попадающие на заданную дату, либо
 * секции, у которых хотя бы одна вложенная сущность попадает на эту дату.
 */
class DateEqualFilter(source: FilterSource? = null) : BaseFilter(source, "date_equal") {
    /**
     * Computed lazily and cached on first use by filter or toString. Later changes to "value" are
     * not picked up.
     */
    val date: LocalDate by lazy { getDateTime("value").toLocalDate() }

    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        val date = this.date
        return entities.filter { matchesDate(it, date) }
    }

    private fun matchesDate(entity: EntityObject, day: LocalDate): Boolean {
        return if (entity.isOfType("section")) {
            matchesSection(entity, day)
        } else {
            EventDateFilter.isOccurringOn(entity, day)
        }
    }

    private fun matchesSection(entity: EntityObject, day: LocalDate): Boolean {
        // Nested entities go back through matchesDate, so any of them that is itself a section is
        // checked through its own children.
        val contests = entity.getNested("event", "contest")
        return contests.any { matchesDate(it, day) }
    }

    override fun toString(): String = "$date"

    companion object Factory {
        fun create(date: LocalDate): DateEqualFilter = forDate(date)
        fun forDate(date: LocalDate): DateEqualFilter {
            // The offset is looked up for this exact local midnight, so the system zone's
            // daylight-saving rules for that day apply.
            val dateTime = LocalDateTime.of(date, LocalTime.MIDNIGHT)
            return fromMillis(dateTime.toInstant(ZoneId.systemDefault().rules.getOffset(dateTime)).toEpochMilli())
        }

        fun fromMillis(millis: Long): DateEqualFilter {
            val filter = DateEqualFilter()
            filter.setLong("value", millis)
            return filter
        }
    }
}
