/*
 * Custom FrameLayout that stacks a month calendar and a week calendar in one container and shows
 * one of them depending on mode. Both calendars are fed from one shared list of day items through
 * their adapters. A click in either calendar clears the old selection and mirrors the new one into
 * the other adapter, then reports the date. An external collapse/expand progress drives
 * applyModeTransition, which slides the month grid by a stored pixel offset and swaps which
 * calendar is visible. The height of week mode is computed in onMeasure and reported to a
 * listener.
 */
package biz.i20.campuzcore.ng.engine.component.calendar.calendarheader.widget

import adapter.MonthCalendarAdapter
import adapter.WeekCalendarAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.kizitonwose.calendarview.model.CalendarMonth
import app.calendar3.CalendarViews
import campuzcore.R
import databinding.CampuzCalendarViewBinding
import org.threeten.bp.LocalDate
import days.DayItem as BirthDateItem
import org.threeten.bp.YearMonth
import paging.EntityFilter
import timber.log.Timber
import extensions.inflater
import viewutils.indexInParent

class ZalveroCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false, then added explicitly in init as the only direct child.
     */
    private val binding: CampuzCalendarViewBinding = DataBindingUtil.inflate(
        context.inflater,
        R.layout.zalvero_calendar_view,
        this,
        false
    )

    /**
     * Weekday header row, placed in weekHolder above both calendars.
     */
    private val weekContainer = CalendarViews.createWeekdayRow(context)
    val calendarMonth = CalendarViews.createMonthCalendar(context)
    val calendarWeek = CalendarViews.createWeekCalendar(context)

    /**
     * Не подробная информация по датам отображаемым в календаре.
     */
    private var dateVms : List<BirthDateItem> = ArrayList()

    /**
     * коллбек при скролле месяцев(или недель), изменении положения календаря.
     * @param YearMonth - объект который содержит в себе инфу по установленному на экране месяцу(или неделе).
     */
    var onMonthScrollListener : ((YearMonth) -> Unit) ? = null

    /**
     * высота или высота виджета календаря в недельном варианте.
     */
    private var collapsedHeight = 0

    /**
     * Receives collapsedHeight on every measure pass, so it can fire many times with the same
     * value.
     */
    var onWeekModeHeightDefinedListener : ((Int) -> Unit)? = null

    /**
     * Количество видимых строк календаря:
     * [MODE_MONTH] - месячный режим, [MODE_WEEK] - недельный.
     */
    private var calendarMode = MODE_WEEK

    /**
     * Clicks in the month grid come back through onMonthCalendarDayClick, which mirrors the
     * selection into the week adapter.
     */
    private val monthAdapter = MonthCalendarAdapter(calendarMonth, ::onMonthCalendarDayClick)

    private val weekAdapter = WeekCalendarAdapter(calendarWeek, ::onWeekCalendarDayClick)

    /**
     * Pixel offset of the row to align with the week strip, used to slide the month grid while
     * collapsing. For example, row 3 with a dayHeight of 40 gives 120.
     */
    private var monthOffset = 0

    init {
        addView(binding.root)
        binding.weekHolder.addView(weekContainer)
        binding.monthContainer.addView(calendarMonth)
        // The week calendar is added last, so it draws above the month calendar until
        // bringChildToFront changes the order.
        binding.monthContainer.addView(calendarWeek)

        calendarMonth.setMonthScrollListener {
            onMonthScrollListener?.invoke(it.yearMonth)
        }

        // Scrolling the week strip records that week's row within its month, so the next expand
        // starts with the month grid aligned to it.
        calendarWeek.setMonthScrollListener {
            monthOffset = rowsToHeight(it.readPrivateIntField())
            onMonthScrollListener?.invoke(it.yearMonth)
        }
    }

    private fun releaseAdapters() {
        monthAdapter.release()
        weekAdapter.release()
    }


    /**
     * Assumes every row is calendarMonth.dayHeight tall, so 2 rows at 48 px give 96.
     */
    private fun rowsToHeight(rows : Int) : Int{
        return rows * calendarMonth.dayHeight
    }

    /**
     * Читает приватное поле "indexInSameMonth" объекта месяца через рефлексию.
     */
    fun CalendarMonth.readPrivateIntField() : Int {
        // The field is looked up by name, so renaming "indexInSameMonth" in CalendarMonth makes this throw
        // NoSuchFieldException at runtime.
        val field = CalendarMonth::class.java.getDeclaredField("indexInSameMonth");
        field.isAccessible = true;
        return field.getInt(this);
    }

    /**
     * Uses the index of the day view's grandparent within its own parent as the row count.
     */
    private fun measureDayOffset(dayVh: ZalveroDayViewContainer) : Int {
        val rows = dayVh.binding.root.parent.parent.indexInParent()
        return rowsToHeight(rows)
    }

    private fun switchToWeekMode() {
        Timber.d("Month to week")
        calendarMode = MODE_WEEK
        calendarWeek.visibility = View.VISIBLE
        calendarMonth.visibility = View.INVISIBLE
        // Changes drawing order so the week calendar sits above the month calendar in the shared
        // container.
        binding.monthContainer.bringChildToFront(calendarWeek)
    }

    private fun updateSelection(dayVh: ZalveroDayViewContainer) {
        // Throws if the clicked container has no day item bound.
        val dateVm = dayVh.dateVm!!
        notifyDateSelected(dateVm.date)
    }

    private fun notifyDateSelected(date : LocalDate) {
        onDateSelectListener?.invoke(date)
    }

    var onDateSelectListener : ((LocalDate) -> Unit)? = null

    private fun switchToMonthMode() {
        Timber.d("Week to month")
        calendarMode = MODE_MONTH
        calendarWeek.visibility = View.INVISIBLE
        calendarMonth.visibility = View.VISIBLE
        binding.monthContainer.bringChildToFront(calendarMonth)
    }

    private fun onMonthCalendarDayClick(dayVh: ZalveroDayViewContainer) {
        // Clears the first selected item in the shared list before the week adapter marks the new
        // one. Only the first match is cleared.
        dateVms.firstOrNull { it.isSelected }?.run {
            isSelected = false
        }
        weekAdapter.selectDay(dateVms,dayVh.dateVm)
        updateSelection(dayVh)
        // Only month clicks set monthOffset from the clicked row. Week clicks keep the offset left
        // by the last week scroll.
        monthOffset = measureDayOffset(dayVh)
    }

    private fun onWeekCalendarDayClick(dayVh: ZalveroDayViewContainer) {
        dateVms.firstOrNull { it.isSelected }?.run {
            isSelected = false
        }
        monthAdapter.selectDay(dateVms,dayVh.dateVm)
        updateSelection(dayVh)
    }

    fun setDates(dateVms: List<BirthDateItem>) {
        // Old adapter state is released before the new list is installed in both adapters.
        releaseAdapters()
        this.dateVms = dateVms
        monthAdapter.setData(dateVms)
        weekAdapter.setData(dateVms)

        // If an item arrives already selected, listeners are told at once, as if it had been
        // clicked.
        val selectedDate = dateVms.firstOrNull { it.isSelected }?.date
        if(selectedDate != null) {
            notifyDateSelected(selectedDate)
        }
    }

    fun applyModeTransition(f: Float) {
        // f is expansion progress: at 1 the month grid is in place, and at 0 it is shifted up by
        // monthOffset. For example, an offset of 120 and f of 0.5 give a translationY of -60.
        calendarMonth.translationY = -monthOffset * (1 - f)
        // Week mode is entered only when nearly fully collapsed, and any progress above 0.01 shows
        // the month grid.
        if (calendarMode == MODE_MONTH && f < 0.01f) {
            switchToWeekMode()
        } else if (calendarMode == MODE_WEEK && f > 0.01f) {
            switchToMonthMode()
        }
    }

    fun applyEventFilter(data: EntityFilter) {
        // Only dates with at least one event matching the filter are redrawn, in both calendars,
        // and other dates are not refreshed.
        dateVms.filter {
            it.events.any(data::matches)
        }.map { it.date }.run {
            forEach {
                calendarMonth.notifyDateChanged(it)
                calendarWeek.notifyDateChanged(it)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The collapsed height is the weekday header plus one day row, so a 32 px header and 48 px
        // rows give 80.
        collapsedHeight = resources.getDimensionPixelSize(R.dimen.week_container_height) +
                calendarMonth.dayHeight
        onWeekModeHeightDefinedListener?.invoke(collapsedHeight)
    }

    companion object {
        private const val MODE_MONTH = 6
        private const val MODE_WEEK = 1
    }
}
