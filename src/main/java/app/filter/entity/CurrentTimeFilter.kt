/*
 * Keeps entities that EventDateFilter.inRange accepts for a whole-hour TimeRange built from the
 * filter's stored integer values.
 */
package app.filter.entity

import model.EntityObject
import app.events.filter.EventDateFilter
import app.filter.source.FilterSource
import app.ticket.TimeRange
import org.threeten.bp.LocalTime

/**
 * Фильтр, фильтрующий контент по заданному времени начала и окончания.
 */
class CurrentTimeFilter(source: FilterSource? = null) : BaseFilter(source, "current_time") {
    private fun buildRange(): TimeRange {
        // A pin value of 0 counts as unset and falls back to the stored bound. For example,
        // left_pin_value 0 with startTime 9 gives 09:00. Hours outside 0..23 make LocalTime.of
        // throw.
        val leftPin = getInt("left_pin_value").takeUnless { it == 0 }
        val left = leftPin ?: getInt("startTime")
        val rightPin = getInt("right_pin_value").takeUnless { it == 0 }
        val right = rightPin ?: getInt("endTime")
        return TimeRange(LocalTime.of(left, 0), LocalTime.of(right, 0))
    }

    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        val range = buildRange()
        return entities.filter { EventDateFilter.inRange(it, range) }
    }
}
