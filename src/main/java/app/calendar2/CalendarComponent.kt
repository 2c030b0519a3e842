/*
 * Shows a calendar screen. A CalendarSection header sits in the app bar, and a list of events
 * sorted by start date fills the content area; both are added as children. Entities load through a
 * CounterPref data component that wraps either EventsRepository or an EntityListSource, chosen by
 * a feature flag. Each load copies the same list into both children and swaps the progress bar for
 * the content. Picking a date in the header filters the events, and app bar scrolling gives the
 * header a 0 to 1 expansion fraction.
 */
package app.calendar2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.calendar3.CalendarSection
import app.collection.CollectionComponent
import app.component2.Component
import app.component2.EntityListSource
import app.databinding.CalendarComponentBinding
import app.eventlist.BaseListScreen
import app.eventlist.EventsRepository
import app.eventlist.ListScreenHolder
import extensions.inflater
import features.FeatureFlags
import app.filter.entity.DateEqualFilter
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import app.myschedule.MyScheduleActions
import data.DataSource as EntitySource
import app.zalvero.ViewUtils
import com.google.android.material.appbar.AppBarLayout
import data.sorting.SortFactory
import dsl.setSort
import io.reactivex.Completable
import org.threeten.bp.LocalDate
import paging.CounterPref
import paging.DataSource

class CalendarComponent(
        model: ComponentModel<*, *>,
        parent: Component?
) : CollectionComponent(model, parent) {

    /**
     * Both children are created as properties, so they exist when the init block adds them.
     */
    private val headerComponent: CalendarSection = CalendarSection(ListItemModel(), this)
    private val eventsComponent = createEventsComponent()
    private lateinit var binding: CalendarComponentBinding

    init {
        addChild(headerComponent)
        addChild(eventsComponent)
    }

    private fun createEventsSource(): EntitySource<Unit> {
        // With the flag on, events come from EventsRepository. Otherwise the two model booleans
        // configure an EntityListSource.
        return if (FeatureFlags.isEnabled("updateEventsFromServer"))
            EventsRepository()
        else {
            val useMyMeetings = model.getBoolean("useMyMeetings")
            val useContest = model.getBoolean("useContest")
            // The model must be a ListItemModel here, or the cast throws.
            EntityListSource(model as ListItemModel, useMyMeetings, useContest)
        }
    }

    private fun createEventsComponent(): BaseListScreen {
        // The events list starts empty and sorted by start date; onEntitiesLoaded fills it.
        val eventsList = ListItemModel().apply { setSort(SortFactory.getDateStartSort()) }
        return BaseListScreen(eventsList, this)
    }

    /**
     * Called through the date listener that onViewCreated sets on the header.
     */
    private fun onDateSelected(date: LocalDate) {
        eventsComponent.applyFilter(DateEqualFilter.create(date))
    }

    override fun createDataComponent(): DataSource {
        return CounterPref.create(this, source = createEventsSource())
    }

    /**
     * Clearing before adding makes each load replace the lists rather than append. Both children
     * receive the same entities.
     */
    override fun onEntitiesLoaded(entities: List<EntityObject>): Completable {
        eventsComponent.model.entities.clear()
        eventsComponent.model.entities.addAll(entities)
        eventsComponent.refresh()

        headerComponent.model.entities.clear()
        headerComponent.model.entities.addAll(entities)
        headerComponent.refresh()

        // Uses the binding, so this needs onCreateView to have run first.
        ViewUtils.setVisible(binding.content, true)
        ViewUtils.setVisible(binding.progressBar, false)

        return super.onEntitiesLoaded(entities)
    }

    override fun onCreateView(ctx: Context, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
                ctx.inflater,
                R.layout.component_calendar,
                container,
                false
        ) as CalendarComponentBinding
        binding!!.handler = this

        // Index 0 places the header view ahead of the app bar's other children.
        binding!!.appBar.addView(
                headerComponent.getOrCreateView(ctx, binding!!.appBar),
                0
        )
        binding!!.content.addView(
                eventsComponent.getOrCreateView(ctx, binding!!.content)
        )

        // The content stays hidden until the entities are loaded.
        ViewUtils.setVisible(binding!!.content, false)
        ViewUtils.setVisible(binding!!.progressBar, true)

        return binding!!.root
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // The children's views are created and attached with this one.
        headerComponent.onViewCreated(headerComponent.getView()!!)
        eventsComponent.onViewCreated(eventsComponent.getView()!!)
        // The listener is set only after the header's view exists.
        headerComponent.setDateListener { date: LocalDate -> this.onDateSelected(date) }
        headerComponent.refreshView()
        eventsComponent.refreshView()

        binding!!.appBar.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { layout, offset -> onOffsetChanged(this, layout, offset) }
        )

        val menuButton = MyScheduleActions(this).createMenuButton()
        // Without a menu button the fab's visibility is left as it is.
        if (menuButton != null) {
            ListScreenHolder.bindFab(menuButton, binding!!.fab)
            ViewUtils.setVisible(binding!!.fab, true)
        }
    }

    companion object {
        // Tells the header how far the app bar is expanded, from 0 to 1.
        private fun onOffsetChanged(calendar: CalendarComponent, layout: AppBarLayout?, i: Int) {
            val range = layout!!.totalScrollRange
            // A range of 0 is skipped, which avoids dividing by zero.
            if (range > 0) {
                // The offset runs from 0 down to minus the range. With a range of 200: offset 0
                // gives 1, offset -50 gives 0.75, and offset -200 gives 0.
                val fraction = (range + i).toFloat() / range
                calendar.headerComponent.setWeekFraction(fraction)
            }
        }
    }
}
