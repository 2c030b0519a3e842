// Stand-in for the kizitonwose CalendarView library (com.github.kizitonwose:CalendarView 1.x), which is not served: the grid and scroll settings the app sets.
package com.kizitonwose.calendarview.model

/** Which days before a month's first day fill its first row: those of the month before, in every month. */
enum class InDateStyle {
    ALL_MONTHS
}

/** Which days after a month's last day are added: to the end of its last row, or rows until the grid has six. */
enum class OutDateStyle {
    END_OF_ROW, END_OF_GRID
}

/** Whether the calendar scrolls freely or stops on whole pages. */
enum class ScrollMode {
    CONTINUOUS, PAGED
}
