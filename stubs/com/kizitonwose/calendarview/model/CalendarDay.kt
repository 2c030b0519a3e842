// Stand-in for the kizitonwose CalendarView library (com.github.kizitonwose:CalendarView 1.x), which is not served: one cell of a month grid.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

/** A day cell: its [date] and whether it belongs to the month shown or to the one before or after. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner)

enum class DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
