/*
 * Shows the user's schedule of meetings, events and contests. Loading merges the schedule from
 * ScheduleInteractor with events filtered to the current user, keeping one entry per type and id.
 * The list refreshes whenever the base triggers or the favorite trigger fire, and each refresh
 * asks MeetingManager to reload meetings. Rows are grouped by EntityGrouper, split by a dark
 * divider, and the toolbar gains the plus button from MyScheduleActions.
 */
package app.myschedule

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.component2.Component
import app.core.UserSessionManager
import app.eventlist.BaseListScreen
import app.filter.entity.ContentFilter
import app.filter.entity.UserFilterFactory
import app.meeting3.MeetingManager
import app.schedule.ScheduleInteractor
import androidx.recyclerview.widget.DividerItemDecoration
import model.EntityObject
import model.ListItemModel as ListComponentModel
import entitytypes.EntityTypeSet
import entitytypes.EntityTypeSetImpl
import s9.SectionGroup as EntityGroup
import grouping.EntityGrouper
import io.reactivex.Observable
import loading.LoadingSource
import paging.LoadingFlow
import app.options.FloatingOption

/**
 * List of user schedules
 */
class MyScheduleList(
    source: ListComponentModel,
    parent: Component
) : BaseListScreen(source, parent) {

    private val scheduleManager = MeetingManager.instance

    override fun refreshTriggers(): Observable<Unit> {
        // This subject is seeded with a value when FavoriteUpdates is initialised and replays its
        // latest value, so subscribing emits at once and triggers an initial meeting reload.
        val favoriteUpdaterTrigger = FavoriteUpdates.getFavoriteUpdaterTrigger()
        return Observable.merge(listOfNotNull(super.refreshTriggers(), favoriteUpdaterTrigger))
            .doOnNext { scheduleManager.reloadMeetings() }
    }

    override fun createLoadingFlow(): LoadingFlow {
        val source = object : LoadingSource {
            override fun entityTypes(): EntityTypeSet = EntityTypeSetImpl("meeting", "event", "contest")

            // Runs the filter and, on each schedule emission, appends the related events and drops
            // repeats by the key type + id, e.g. "event" and "12" give "event12"; distinctBy keeps
            // the first one, so the schedule's copy wins over the related event.
            override fun load(params: Unit): Observable<List<EntityObject>> {
                val relatedEventsFilter = buildUserEventTrack()
                return ScheduleInteractor.instance
                    .myScheduleWithContests
                    .let { getMyScheduleWithContests ->
                        if (relatedEventsFilter == null) getMyScheduleWithContests else {
                            // Adds the events related to the user, without duplicates
                            relatedEventsFilter.generate().let { eventsRelatedWithMe ->
                                getMyScheduleWithContests.map { mySchedule ->
                                    (mySchedule + eventsRelatedWithMe).distinctBy { it.type + it.id }
                                }
                            }
                        }
                    }
                    .toObservable()
            }

            override fun isEnabled(): Boolean = true
        }
        return LoadingFlow.create(this, source = source)
    }

    /**
     * Filters events by a "user" condition set to the current session's user id.
     */
    private fun buildUserEventTrack(): ContentFilter {
        val userId = UserSessionManager.instance.userId
        val filter = ContentFilter.forType("event")
        filter.addCondition(UserFilterFactory.create("user", userId))
        return filter
    }

    override fun createToolbarActions(): List<FloatingOption> {
        val actionBtn = MyScheduleActions(this)
            .createMenuButton()
        // The menu button is null when no action is allowed, and filterNotNull removes it.
        return (super.createToolbarActions() + actionBtn).filterNotNull()
    }

    override fun createItemDecorations(ctx: Context, entities: List<EntityObject>): List<RecyclerView.ItemDecoration> {
        // Orientation 1 is vertical, so a divider is drawn between stacked rows.
        val dividerItemDecoration = DividerItemDecoration(ctx, 1)
        val drawable = ContextCompat.getDrawable(ctx, R.drawable.divider_dark)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        drawable?.let(dividerItemDecoration::setDrawable)
        return listOf(dividerItemDecoration)
    }

    override fun groupEntities(data: List<EntityObject>): List<EntityGroup> {
        return EntityGrouper().group(data)
    }

}
