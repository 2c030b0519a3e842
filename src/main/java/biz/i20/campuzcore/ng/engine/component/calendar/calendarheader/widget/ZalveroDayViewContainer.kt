package biz.i20.campuzcore.ng.engine.component.calendar.calendarheader.widget

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import databinding.CalendarDayBinding
import days.DayItem
import res.ColorIds

/**
 * One day cell of the calendar. [dateVm] is the day's data, null for a day with none; only days
 * with data can be tapped.
 */
class ZalveroDayViewContainer(view: View) : ViewContainer(view) {
    val binding: CalendarDayBinding = CalendarDayBinding.bind(view)

    var dateVm: DayItem? = null
        private set

    /** Shows [day] with its data [dateVm]; a day of another month is dimmed when [dimOtherMonth]. */
    fun bind(day: CalendarDay, dateVm: DayItem?, inShownMonth: Boolean, dimOtherMonth: Boolean) {
        this.dateVm = dateVm
        val context = view.context
        val selected = dateVm?.isSelected == true
        binding.dayText.text = day.date.dayOfMonth.toString()
        binding.dayText.setTypeface(null, if (dateVm?.isHighlighted == true) Typeface.BOLD else Typeface.NORMAL)
        binding.dayText.setTextColor(
            ContextCompat.getColor(context, if (selected) ColorIds.calendar_day_selected_text else ColorIds.text_dark_primary)
        )
        binding.dayText.background = if (selected) {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, ColorIds.calendar_day_selected))
            }
        } else null
        binding.eventDot.visibility =
            if (dateVm?.events?.isNotEmpty() == true && !selected) View.VISIBLE else View.INVISIBLE
        view.alpha = if (dimOtherMonth && !inShownMonth) 0.3f else 1f
        view.isClickable = dateVm != null
    }
}
