// Stand-in for the kizitonwose CalendarView library (com.github.kizitonwose:CalendarView 1.x), which is not served: one page of the calendar.
package com.kizitonwose.calendarview.model

import org.threeten.bp.YearMonth

/**
 * One page of the calendar: the [weekDays] rows of [yearMonth] that it shows. A month whose rows do
 * not fit in one page is split into several pages; [indexInSameMonth] is this page's place among
 * the [numberOfSameMonth] pages of its month (with one row a page, the row's index in the month).
 */
class CalendarMonth(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay>>,
    val indexInSameMonth: Int,
    val numberOfSameMonth: Int
)
