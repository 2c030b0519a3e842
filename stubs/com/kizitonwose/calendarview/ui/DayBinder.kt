// Stand-in for the kizitonwose CalendarView library (com.github.kizitonwose:CalendarView 1.x), which is not served: the app's hooks for day cells.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

/** Holds the views of one day cell, made once per cell view. */
open class ViewContainer(val view: View)

/** Makes the holder for each day cell view and fills it for the day it shows. */
interface DayBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, day: CalendarDay)
}
