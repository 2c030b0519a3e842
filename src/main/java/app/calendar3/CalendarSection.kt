/*
 * Shows a list component's entities as a calendar header instead of a list. createView inflates
 * the calendar layout, onViewCreated wires the calendar's scroll, tap and height callbacks to
 * private handlers, and buildItems feeds the calendar one day entry per date that has entities.
 * Filter events on favorite or status flags go straight to the calendar, and all other events go
 * to the list logic. The binding is set in createView, so every method that uses it needs that
 * call first.
 */
package app.calendar3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.Component
import io.reactivex.Completable
import databinding.CalendarHeaderBinding
import dates.DateConverter
import days.DayItem
import extensions.context
import extensions.inflater
import paging.EntityFilter
import paging.UpdateFilter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.list.EntityListComponent
import model.ComponentModel
import model.EntityObject
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import app.R.dimen as DimenIds
import res.LayoutIds
import app.events.filter.EventDateFilter
import strings.StringUtils
import event.ViewEvent

class CalendarSection(obj: ComponentModel<*, *>, parent: Component?) :
    EntityListComponent(obj as model.ListItemModel, parent) {
    private lateinit var binding: CalendarHeaderBinding
    private var dateListener: ((LocalDate) -> Unit)? = null

    /**
     * Passes the mode transition value to the calendar view; this needs the binding from
     * createView.
     */
    fun setWeekModeFraction(value: Float) {
        binding.calendarView.applyModeTransition(value)
    }

    override fun buildItems(entities: List<EntityObject>): Completable {
        // Today is added so it always gets a day entry even with no events, and distinct drops the
        // duplicate when an entity already falls on today. Each day keeps only the entities that
        // EventDateFilter places on it.
        val days = (EventDateFilter.collectDates(entities) + LocalDate.now())
            .distinct()
            .map { date -> DayItem(date, entities.filter { EventDateFilter.isOnDate(it, date) }, false, DateConverter.isHighlighted(date)) }
        binding.calendarView.setDates(days)

        return super.buildItems(entities)
    }

    override fun onEvent(eventObject: ViewEvent) {
        when (val payload = eventObject.payload) {
            // Favorite and status changes are applied to the calendar directly
            is UpdateFilter -> if ((payload.flags intersect listOf("FAVORITE", "status")).isNotEmpty()) binding.calendarView.applyEventFilter(payload as EntityFilter)
            else super.onEvent(eventObject)
            else -> super.onEvent(eventObject)
        }
    }

    fun setDateListener(listener: (LocalDate) -> Unit) {
        dateListener = listener
    }

    private fun onDateSelected(date: LocalDate) {
        dateListener?.invoke(date)
    }

    private fun onMonthScroll(month: YearMonth) {
        val calendar = Calendar.getInstance()
        calendar.set(1, month.year)
        // YearMonth counts months from 1 and Calendar counts them from 0, so a monthValue of 3
        // becomes 2.
        calendar.set(2, month.monthValue - 1)
        calendar.set(5, 1)
        val date = Date(calendar.timeInMillis)
        // Standalone full month name in the default locale, which is capitalized and followed by
        // the year for the top bar title.
        val s = SimpleDateFormat("LLLL", Locale.getDefault()).format(date)

        rootComponent.topBar?.setTitleText(StringUtils.capitalize(s) + " " + month.year)
    }

    private fun onWeekModeHeightDefined(weekHeight: Int) {
        val resources = binding.context.resources
        // Room for six rows of days plus the week container
        var viewLayoutParams: ViewGroup.LayoutParams = binding.calendarView.run {
            layoutParams.apply {
                // For example, a dayHeight of 48 px and a container dimension of 56 px give 344
                // px.
                height = calendarMonth.dayHeight * 6 + resources.getDimensionPixelSize(
                    DimenIds.week_container_height)
            }
        }
        // Assigning layoutParams back makes the view request a new layout with the changed height.
        binding.calendarView.layoutParams = viewLayoutParams

        viewLayoutParams = binding.weekContainer.run {
            layoutParams.apply {
                height = weekHeight
            }
        }
        binding.weekContainer.layoutParams = viewLayoutParams
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(ctx.inflater, LayoutIds.component_calendar_header, parent, false)
        binding.setComponent(this)

        return binding.root
    }

    override fun onViewCreated(v: View) {
        // The list screen's own view setup is left out: createView above builds the calendar in
        // place of its list. The binding already exists from createView.
        binding.calendarView.onMonthScrollListener = this::onMonthScroll
        // Taps reach the listener from setDateListener; before one is set, they are dropped.
        binding.calendarView.onDateSelectListener = this::onDateSelected
        binding.calendarView.onWeekModeHeightDefinedListener = this::onWeekModeHeightDefined
    }
}
