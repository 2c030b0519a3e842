/*
 * Builds the calendar views in code: a six-row month calendar, a one-row week calendar and a row
 * of weekday names. Both calendars scroll horizontally by page and use the same day layout and
 * date styles, differing only in maxRowCount.
 */
package app.calendar3

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import res.ColorIds
import res.LayoutIds
import app.util.DimenUtils as Dimensions
import app.zalvero.ViewUtils

object CalendarViews {
    private fun addWeekdayLabel(context: Context, name: String, weekdaysHolder: LinearLayout) {
        val label = ViewUtils.createStyledTextView(context)

        // Zero width with weight 1 lets the row share its width equally among the labels.
        label.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )

        label.gravity = Gravity.CENTER
        label.text = name
        // Eight dp of vertical padding, converted to pixels, goes above and below each name.
        val padding8 = Dimensions.dpToPx(8)
        label.setPadding(0, padding8, 0, padding8)
        label.setTextColor(
            ContextCompat.getColor(
                context,
                ColorIds.text_dark_primary_selector
            )
        )
        weekdaysHolder.addView(label)
    }

    private fun addWeekdayLabels(context: Context, weekdaysHolder: LinearLayout) {
        // Names come in DayOfWeek order, Monday first, as short names in the default locale.
        DayOfWeek.values().map { dayOfWeek ->
            dayOfWeek.getDisplayName(
                TextStyle.SHORT, Locale.getDefault())
        }.also { weekdays ->
            weekdaysHolder.weightSum = weekdays.size.toFloat()
        }.forEach { weekday -> addWeekdayLabel(context, weekday, weekdaysHolder) }
    }

    fun createMonthCalendar(ctx: Context) = CalendarView(ctx).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Six rows, the same count CalendarSection uses when sizing the calendar's height.
        maxRowCount = 6
        dayViewResource = LayoutIds.zalvero_calendar_day
        inDateStyle = InDateStyle.ALL_MONTHS
        outDateStyle = OutDateStyle.END_OF_GRID
        orientation = RecyclerView.HORIZONTAL
        scrollMode = ScrollMode.PAGED
    }

    fun createWeekCalendar(ctx: Context) = CalendarView(ctx).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // One row, so each page shows a single week.
        maxRowCount = 1
        dayViewResource = LayoutIds.zalvero_calendar_day
        inDateStyle = InDateStyle.ALL_MONTHS
        outDateStyle = OutDateStyle.END_OF_GRID
        orientation = RecyclerView.HORIZONTAL
        scrollMode = ScrollMode.PAGED
    }

    fun createWeekdayRow(ctx: Context): LinearLayout = LinearLayout(ctx).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Labels are added at creation, so the returned row is already filled.
        addWeekdayLabels(ctx, this)
    }
}
