/*
 * Shows a horizontal pager of date tabs, one per day, and publishes the chosen day as a
 * date-equality filter to the output context. Entity dates are spread into a continuous run of
 * days, padded to fill the screen width, and turned into pages where days without entities are
 * disabled. Pages are built in init or when entities are picked, and the pager is filled only once
 * createView has set the binding. A selected day is kept across rebuilds when it is still listed;
 * otherwise the nearest listed date to the component's "date" field or today is chosen.
 */
package melberio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import base.BaseComponent
import app.component2.Component
import config.PagingConfig
import databinding.ComponentDateTabsBinding
import app.events.filter.EventDateFilter
import app.filter.entity.DateEqualFilter
import io.reactivex.Observable
import loader.PageLoader
import model.ComponentModel
import model.EntityObject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import paging.CounterPref
import paging.DataSource
import recyclerviewtablayout.DatePagerVm
import theme.ThemeManager
import app.core.NetworkTime
import observable.PrefsHelper
import keyboard.KeyboardHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class MelbeRioComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {
    private var pages: List<DatePagerVm> = emptyList()
    private var selectedDate: LocalDate? = null
    private var currentDate: LocalDate? = null
    private lateinit var binding: ComponentDateTabsBinding
    private val settings = ThemeManager.getInstance()
    private val tintColor = settings.getColor2(ThemeManager.ColorType.TINT_COLOR)
    /**
     * Speaks the month title whenever a date is selected.
     */
    val announcer = PrefsHelper()

    init {
        // Without content data the pages can be built at construction, so createView can fill the
        // pager at once; with content data they wait for onEntitiesPicked.
        if (!usesContentData()) {
            updatePages(defaultEntities())
        }
    }

    private fun onLeftZoneClick(view: View) {
        binding.datePager.selectPrevious()
    }

    private fun onRightZoneClick(view: View) {
        binding.datePager.selectNext()
    }

    private fun usesContentData(): Boolean {
        // Comparing with true makes a missing parameter count as false.
        return getComponentObject().getBooleanParam("useDataFromContent") == true
    }

    /**
     * Expects ascending input and fills every day from first to last inclusive, so only the two
     * ends matter: [Mar 1, Mar 3, Mar 4] gives Mar 1, 2, 3, 4.
     */
    private fun expandDateRange(list: List<LocalDate>): MutableList<LocalDate> {
        return if (list.size < 2) {
            list.toMutableList()
        } else {
            val dates = mutableListOf<LocalDate>()
            var curDate = list.first()
            val lastDate = list.last()
            dates.add(curDate)
            while (curDate.isBefore(lastDate)) {
                curDate = curDate.plusDays(1L)
                dates.add(curDate)
            }
            dates
        }
    }

    // Alternately appends and prepends days until the tabs fill the screen width.
    private fun padDates(list: MutableList<LocalDate>) {
        // The list must be non-empty, since first() and last() are read; updatePages only calls
        // this with at least one date.
        val size = list.size
        val pageCount = visiblePageCount()
        if (size < pageCount) {
            for (i in 0 until pageCount - size) {
                // Even steps append and odd steps prepend, so size 3 with 7 visible pages adds a
                // day at the end, then the start, then the end, then the start.
                if (i % 2 == 1) {
                    val newFirstDate = list.first().minusDays(1L)
                    list.add(0, newFirstDate)
                } else {
                    val newLastDate = list.last().plusDays(1L)
                    list.add(newLastDate)
                }
            }
        }
    }

    private fun visiblePageCount(): Int {
        // Finds the smallest i whose offset reaches the screen width: with 100 px tabs and a 1080
        // px screen, offset 1000 is still short and offset 1100 is not, so 11 is returned.
        val x = KeyboardHelper.screenSize(getActivity()).x
        var i = 0
        while (tabOffset(i) < x) {
            i++
        }
        return i
    }

    private fun tabWidth(): Int {
        return this.activity.resources.getDimensionPixelSize(R.dimen.date_pager_tab_width)
    }

    private fun tabOffset(i: Int): Int {
        val width = tabWidth()
        return if (i == 0) {
            0
        } else {
            i * width
        }
    }

    private fun defaultEntities(): List<EntityObject> {
        // Entities on the model take priority; the data source is read only when the model has
        // none.
        val list = model.getEntities()
        return if (list.isEmpty()) {
            dataSource.getEntities()
        } else {
            list
        }
    }

    private fun updatePages(list: List<EntityObject>) {
        val sortedDates = EventDateFilter.occurrenceDatesOf(list)
        // With no occurrence dates, pages and the selected and current dates are left as they
        // were.
        if (sortedDates.isNotEmpty()) {
            val pageDates: MutableList<LocalDate>
            if (sortedDates.size == 1) {
                pageDates = mutableListOf(sortedDates.first())
            } else {
                pageDates = expandDateRange(sortedDates)
            }
            // Padding runs on the expanded days, but buildPages and findNearestDate get the
            // original dates, so padded days are disabled and never chosen.
            padDates(pageDates)
            pages = buildPages(sortedDates, pageDates)
            // Passing currentDate keeps the user's last choice when the new dates still contain
            // it.
            val nearest = findNearestDate(componentObject, sortedDates, currentDate)
            currentDate = nearest
            selectedDate = nearest
        }
    }

    // Dates without entities become disabled pages.
    private fun buildPages(dates: List<LocalDate>, pageDates: List<LocalDate>): List<DatePagerVm> {
        val result = ArrayList<DatePagerVm>(pageDates.size)
        for (date in pageDates) {
            // Matching compares only year and dayOfYear. An enabled page holds the listed instance, not
            // the page date.
            val match = dates.firstOrNull { it.year == date.year && it.dayOfYear == date.dayOfYear }
            result.add(if (match == null) DatePagerVm(date, true) else DatePagerVm(match, false))
        }
        return result
    }

    private fun setupPager() {
        val selected = findSelectedPage()
        // The pager gets a new view model holding the selected page's date and disabled flag, not
        // the instance from pages.
        val selectedCopy = DatePagerVm(selected.calendarDate, selected.isDisabled)
        // Requires binding, so this may run only after createView.
        binding.datePager.setOnDateSelectListener { onDateSelect(it) }
        binding.datePager.setItems(selectedCopy, pages)
    }

    private fun onDateSelect(date: DatePagerVm) {
        // "LLLL" formats the standalone full month name in the default locale, which is then
        // capitalized for the spoken title.
        val monthName = SimpleDateFormat("LLLL", Locale.getDefault()).format(date.date)
        val title = monthName.capitalize()
        announcer.announce(title)
        // Stored so a later updatePages keeps this day if it is still listed.
        currentDate = date.calendarDate
        val filter = DateEqualFilter.create(date.calendarDate)
        // The filter is added through an editor and takes effect only on apply().
        val editor = outputContext.edit()
        editor.add(filter)
        editor.apply()
    }

    private fun findSelectedPage(): DatePagerVm {
        val enabledPages = pages.filter { !it.isDisabled }
        val found: DatePagerVm?
        val selected = selectedDate
        // With fewer than two enabled pages the stored selection is ignored and the only enabled
        // page, if any, is used.
        if (enabledPages.size < 2) {
            found = enabledPages.firstOrNull()
        } else if (selected != null) {
            // Searches all pages, so a selected day that matches a disabled page can still be
            // returned.
            found = pages.firstOrNull {
                it.calendarDate.year == selected.year && it.calendarDate.dayOfYear == selected.dayOfYear
            }
        } else {
            found = enabledPages.firstOrNull()
        }
        // Every listed date yields an enabled page, so first() has a page to return whenever pages
        // was built from a non-empty date list.
        return found ?: enabledPages.first()
    }

    override fun createDataSource(): DataSource {
        val config = PagingConfig()
        return if (usesContentData()) {
            // With content data, entities come from loadEntities wrapped as a page loader instead
            // of the default loading.
            val loader = object : PageLoader<List<EntityObject>> {
                override fun loadData(params: Unit): Observable<List<EntityObject>> {
                    return this@MelbeRioComponent.loadEntities()
                }
            }
            CounterPref.create(this, pageLoader = loader, mapper = null, config = config, listener = null)
        } else {
            CounterPref.create(this, config = config, listener = null)
        }
    }

    override fun onEntitiesPicked(entities: List<EntityObject>) {
        super.onEntitiesPicked(entities)
        if (entities.isNotEmpty()) {
            updatePages(entities)
        } else {
            // An empty pick falls back to the model or data source entities.
            val list = defaultEntities()
            val found = list.any { it.hasField("date") || it.hasField("dateStart") }
            if (!found) {
                // When no entity carries a date, a single entity dated at the current network time
                // in seconds is used, giving one page for now.
                val entity = EntityObject()
                entity.set("dateStart", NetworkTime.getNetworkTimeSeconds())
                updatePages(listOf(entity))
            } else {
                updatePages(list)
            }
        }
        // Runs on every pick that leaves pages, so the pager is rebuilt from the new pages.
        if (pages.isNotEmpty()) {
            setupPager()
        }
    }

    public override fun createView(ctx: Context, viewGroup: ViewGroup?): View {
        val inflated = DataBindingUtil.inflate<ComponentDateTabsBinding>(
            LayoutInflater.from(ctx), R.layout.component_date_tabs,
            viewGroup, false
        )
        binding = inflated
        inflated.setController(this)
        inflated.monthTitle.setTextColor(tintColor)
        // In content-data mode the pager is filled later by onEntitiesPicked.
        if (!usesContentData() && pages.isNotEmpty()) {
            setupPager()
        }
        return inflated.getRoot()
    }

    override fun bindView(v: View) {
        super.bindView(v)
        // The left and right zones step the pager one date back or forward.
        v.findViewById<View>(R.id.left_zone).setOnClickListener { onLeftZoneClick(it) }
        v.findViewById<View>(R.id.right_zone).setOnClickListener { onRightZoneClick(it) }
    }

    companion object {
        // Keeps the current date if it is still listed, otherwise picks the date from the
        // component's "date" field (or today) or the closest listed date to it.
        fun findNearestDate(
            viewObj: ComponentModel<*, *>,
            sortedDates: List<LocalDate>,
            current: LocalDate?
        ): LocalDate? {
            // Equality is exact, so a current date that is no longer listed is dropped.
            if (current != null && sortedDates.contains(current)) {
                return current
            }
            val field: LocalDateTime? = viewObj.getField("date")
            val target: LocalDate = field?.toLocalDate() ?: LocalDate.now()
            // An exact match on the target wins first.
            var nearest = sortedDates.firstOrNull { it == target }
            if (nearest == null) {
                // The last date is taken only when it is before the target, i.e. every date is
                // earlier; for [Jun 1, Jun 2] and target Jun 3 this gives Jun 2.
                nearest = sortedDates.lastOrNull()?.takeIf { it < target }
                if (nearest == null) {
                    // Likewise the first date is taken only when every date is later than the
                    // target.
                    nearest = sortedDates.firstOrNull()?.takeIf { it > target }
                    if (nearest == null) {
                        // Remaining candidates are ranked only by the gap in days, preferring dates
                        // after the target.
                        nearest = sortedDates.filter { it > target }
                            .minByOrNull { abs(it.toEpochDay() - target.toEpochDay()) }
                        if (nearest == null) {
                            return sortedDates.filter { it < target }
                                .minByOrNull { abs(it.toEpochDay() - target.toEpochDay()) }
                                ?: sortedDates.firstOrNull()
                        }
                    }
                }
            }
            return nearest
        }
    }
}
