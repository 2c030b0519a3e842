// Stand-in for the kizitonwose CalendarView library (com.github.kizitonwose:CalendarView 1.x), which is not served: a RecyclerView of month pages, each a column of week rows of day cells.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Shows the months set by [setup] as pages of at most [maxRowCount] week rows. Each day cell is
 * inflated from [dayViewResource] and filled by [dayBinder]; [setMonthScrollListener] hears which
 * page is shown after each scroll.
 */
open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayViewResource: Int = 0
        set(value) {
            field = value
            rebuild()
        }

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            pageAdapter.notifyDataSetChanged()
        }

    var maxRowCount: Int = 6
        set(value) {
            // Values outside 1 to 6 are clamped here (0 becomes 1, 9 becomes 6), whereas the
            // library's setter throws IllegalArgumentException for them.
            field = value.coerceIn(1, 6)
            rebuild()
        }

    var inDateStyle: InDateStyle = InDateStyle.ALL_MONTHS
        set(value) {
            field = value
            rebuild()
        }

    var outDateStyle: OutDateStyle = OutDateStyle.END_OF_ROW
        set(value) {
            field = value
            rebuild()
        }

    var orientation: Int = VERTICAL
        set(value) {
            field = value
            pageLayoutManager.orientation = value
        }

    var scrollMode: ScrollMode = ScrollMode.CONTINUOUS
        set(value) {
            field = value
            snapHelper.attachToRecyclerView(if (value == ScrollMode.PAGED) this else null)
        }

    /** The height of a day cell and so of each week row: 48dp. */
    val dayHeight: Int
        get() = (DAY_HEIGHT_DP * resources.displayMetrics.density).toInt()

    private var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private var pages: List<CalendarMonth> = emptyList()
    private var lastReportedPage: CalendarMonth? = null

    private val pageLayoutManager = LinearLayoutManager(context, VERTICAL, false)
    private val snapHelper = PagerSnapHelper()
    private val pageAdapter = PageAdapter()

    init {
        layoutManager = pageLayoutManager
        adapter = pageAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) reportVisiblePage()
            }
        })
    }

    fun setMonthScrollListener(listener: (CalendarMonth) -> Unit) {
        monthScrollListener = listener
    }

    /** Shows the months from [startMonth] to [endMonth], each week row starting on [firstDayOfWeek]. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        rebuild()
    }

    /** Scrolls to the first page that shows [date] as a day of its own month. */
    fun scrollToDate(date: LocalDate) {
        val index = pages.indexOfFirst { page -> page.days().any { it.date == date && it.owner == DayOwner.THIS_MONTH } }
        if (index >= 0) {
            scrollToPosition(index)
            post { reportVisiblePage() }
        }
    }

    /** Binds again every cell that shows [date]. */
    fun notifyDateChanged(date: LocalDate) {
        // Rebinds every page where the date appears, including as a leading or trailing day of a
        // neighbouring month. The library's call, with its default owner, refreshes only the cell
        // where the date belongs to its own month.
        pages.forEachIndexed { index, page ->
            if (page.days().any { it.date == date }) pageAdapter.notifyItemChanged(index)
        }
    }

    private fun CalendarMonth.days(): List<CalendarDay> = weekDays.flatten()

    private fun rebuild() {
        val start = startMonth
        val end = endMonth
        pages = if (start == null || end == null || start > end) emptyList()
        else generateSequence(start) { month -> month.plusMonths(1).takeIf { it <= end } }
            .flatMap { month -> pagesOf(month).asSequence() }
            .toList()
        lastReportedPage = null
        pageAdapter.notifyDataSetChanged()
        post { reportVisiblePage() }
    }

    /** The week rows of [month], cut into pages of [maxRowCount] rows. */
    private fun pagesOf(month: YearMonth): List<CalendarMonth> {
        val firstDate = month.atDay(1)
        val lead = (firstDate.dayOfWeek.value - firstDayOfWeek.value + DAYS_IN_WEEK) % DAYS_IN_WEEK
        val rows = mutableListOf<List<CalendarDay>>()
        var rowStart = firstDate.minusDays(lead.toLong())
        while (!rowStart.isAfter(month.atEndOfMonth()) ||
            (outDateStyle == OutDateStyle.END_OF_GRID && rows.size < MAX_ROWS)
        ) {
            rows += (0 until DAYS_IN_WEEK).map { i ->
                val date = rowStart.plusDays(i.toLong())
                val owner = when {
                    date.isBefore(firstDate) -> DayOwner.PREVIOUS_MONTH
                    date.isAfter(month.atEndOfMonth()) -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
            rowStart = rowStart.plusDays(DAYS_IN_WEEK.toLong())
        }
        val chunks = rows.chunked(maxRowCount)
        return chunks.mapIndexed { index, chunk -> CalendarMonth(month, chunk, index, chunks.size) }
    }

    private fun reportVisiblePage() {
        val position = pageLayoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != NO_POSITION } ?: pageLayoutManager.findFirstVisibleItemPosition()
        val page = pages.getOrNull(position) ?: return
        if (page === lastReportedPage) return
        lastReportedPage = page
        monthScrollListener?.invoke(page)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindDay(container: ViewContainer, day: CalendarDay) {
        (dayBinder as DayBinder<ViewContainer>?)?.bind(container, day)
    }

    private class PageHolder(val page: LinearLayout) : ViewHolder(page) {
        val rows = mutableListOf<LinearLayout>()
        val cells = mutableListOf<List<ViewContainer>>()
    }

    private inner class PageAdapter : Adapter<PageHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val page = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return PageHolder(page)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val binder = dayBinder ?: return
            val weeks = pages[position].weekDays
            while (holder.rows.size < weeks.size) addRow(holder, binder)
            holder.rows.forEachIndexed { index, row ->
                row.visibility = if (index < weeks.size) View.VISIBLE else View.GONE
            }
            weeks.forEachIndexed { rowIndex, week ->
                week.forEachIndexed { dayIndex, day ->
                    val container = holder.cells[rowIndex][dayIndex]
                    container.view.layoutParams.height = dayHeight
                    bindDay(container, day)
                }
            }
        }

        private fun addRow(holder: PageHolder, binder: DayBinder<*>) {
            val row = LinearLayout(holder.page.context).apply {
                orientation = LinearLayout.HORIZONTAL
                weightSum = DAYS_IN_WEEK.toFloat()
            }
            val inflater = LayoutInflater.from(holder.page.context)
            val cells = (0 until DAYS_IN_WEEK).map {
                val view = inflater.inflate(dayViewResource, row, false)
                // Each cell gets a fixed 48dp height and a seventh of the row's width, whereas the
                // library by default makes day cells square, as tall as they are wide.
                view.layoutParams = LinearLayout.LayoutParams(0, dayHeight, 1f)
                row.addView(view)
                binder.create(view)
            }
            holder.page.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            holder.rows += row
            holder.cells += cells
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
        const val MAX_ROWS = 6
        const val DAY_HEIGHT_DP = 48
    }
}
