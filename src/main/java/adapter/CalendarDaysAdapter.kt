package adapter

import biz.i20.campuzcore.ng.engine.component.calendar.calendarheader.widget.ZalveroDayViewContainer
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import days.DayItem
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Fills [calendar] with the days set by [setData], from the first day's month to the last day's
 * (today's month without days). A tap on a day with data goes to [onDayClick], then the old and new
 * selection are redrawn. Weeks start on Monday, as the weekday row above the calendar does.
 */
abstract class CalendarDaysAdapter(
    private val calendar: CalendarView,
    private val onDayClick: (ZalveroDayViewContainer) -> Unit
) {
    private var days: Map<LocalDate, DayItem> = emptyMap()
    private var selectedDate: LocalDate? = null

    /** Whether days of the months before and after are dimmed. */
    protected abstract val dimOtherMonthDays: Boolean

    init {
        calendar.dayBinder = object : DayBinder<ZalveroDayViewContainer> {
            override fun create(view: android.view.View): ZalveroDayViewContainer =
                ZalveroDayViewContainer(view).also { container ->
                    view.setOnClickListener { onClick(container) }
                }

            override fun bind(container: ZalveroDayViewContainer, day: CalendarDay) {
                container.bind(day, days[day.date], day.owner == DayOwner.THIS_MONTH, dimOtherMonthDays)
            }
        }
    }

    private fun onClick(container: ZalveroDayViewContainer) {
        val dateVm = container.dateVm ?: return
        val previous = selectedDate
        onDayClick(container)
        selectedDate = dateVm.date
        previous?.let(calendar::notifyDateChanged)
        calendar.notifyDateChanged(dateVm.date)
    }

    /** Shows [dateVms] and scrolls to the selected day, else to today. */
    fun setData(dateVms: List<DayItem>) {
        days = dateVms.associateBy { it.date }
        selectedDate = dateVms.firstOrNull { it.isSelected }?.date
        val today = LocalDate.now()
        val dates = dateVms.map { it.date }
        val first = YearMonth.from(dates.minOrNull() ?: today)
        val last = YearMonth.from(dates.maxOrNull() ?: today)
        calendar.setup(first, last, DayOfWeek.MONDAY)
        calendar.scrollToDate(selectedDate ?: today)
    }

    /**
     * Marks [dateVm] selected after a tap on the other calendar (which cleared the old selection in
     * [dateVms]), redraws both days here and scrolls to it.
     */
    fun selectDay(dateVms: List<DayItem>, dateVm: DayItem?) {
        val previous = selectedDate
        dateVm?.isSelected = true
        selectedDate = dateVm?.date ?: dateVms.firstOrNull { it.isSelected }?.date
        previous?.let(calendar::notifyDateChanged)
        selectedDate?.let {
            calendar.notifyDateChanged(it)
            calendar.scrollToDate(it)
        }
    }

    /** Forgets the days shown, before another list replaces them. */
    fun release() {
        val shown = days.keys
        days = emptyMap()
        selectedDate = null
        shown.forEach(calendar::notifyDateChanged)
    }
}

/** The month calendar: days of the months before and after are dimmed. */
class MonthCalendarAdapter(calendar: CalendarView, onDayClick: (ZalveroDayViewContainer) -> Unit) :
    CalendarDaysAdapter(calendar, onDayClick) {
    override val dimOtherMonthDays = true
}

/** The week strip: a week that spans two months shows all its days alike. */
class WeekCalendarAdapter(calendar: CalendarView, onDayClick: (ZalveroDayViewContainer) -> Unit) :
    CalendarDaysAdapter(calendar, onDayClick) {
    override val dimOtherMonthDays = false
}
