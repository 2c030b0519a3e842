/*
 * Fans each EventSync call out to a list of sources and reports true when at least one source did.
 * Sync calls run every source in list order, and async calls zip the sources' Singles into one
 * result. The companion builds the source lists: create uses the factory source and the device
 * calendar. createWithPolicy also puts the local schedule list first and the server favorite sync
 * last, and any source that comes back null is left out.
 */
package app.calendar

import app.core.userManager
import app.context.AppContext
import app.AppInstance
import app.sync.EventSyncFactory
import base.HostActivity
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import model.EntityObject
import io.reactivex.Single
import io.reactivex.functions.Function

class CompositeEventSync private constructor(private val sources: List<EventSync>) : EventSync {

    // true, если хотя бы один из источников вернул true
    private val zipper = Function<Array<Any>, Boolean> { results ->
        results.map { it as Boolean }.reduce { a, b -> a || b }
    }

    override fun deleteFromCalendar(e: EntityObject): Boolean {
        // map runs every source before any checks the results, so an early true does not skip the
        // remaining sources.
        return sources.map { it.deleteFromCalendar(e) }.any { it }
    }

    override fun createOrUpdateInCalendarAsync(e: EntityObject): Single<Boolean> {
        // The zipper reduces the results with OR, and reduce throws on an empty array, so an empty
        // source list returns false up front.
        if (sources.isEmpty()) return Single.just(false)
        // If any source's Single fails, the zipped Single fails too and the other results are
        // lost.
        return Single.zip(sources.map { it.createOrUpdateInCalendarAsync(e) }, zipper)
    }

    override fun createOrUpdateInCalendarSync(e: EntityObject): Boolean {
        return sources.map { it.createOrUpdateInCalendarSync(e) }.any { it }
    }

    override fun deleteFromCalendarAsync(e: EntityObject): Single<Boolean> {
        if (sources.isEmpty()) return Single.just(false)
        return Single.zip(sources.map { it.deleteFromCalendarAsync(e) }, zipper)
    }

    companion object {

        fun create(
            activity: HostActivity?,
            appInstance: AppInstance,
            scheduleIndex: Int
        ): EventSync {
            val sources = listOfNotNull(
                EventSyncFactory.create(activity ?: AppContext.context()),
                CalendarEventSync.create(
                    activity = activity,
                    appInstance = appInstance,
                    index = scheduleIndex
                )
            )
            return CompositeEventSync(sources = sources)
        }

        fun createWithPolicy(
            activity: HostActivity?,
            appInstance: AppInstance,
            index: Int
        ): EventSync {
            val sources = listOfNotNull(
                ScheduleEventSync(appInstance = appInstance, index = index),
                EventSyncFactory.create(activity ?: AppContext.context()),
                CalendarEventSync.create(activity = activity, appInstance = appInstance, index = index),
                FavoriteEventSync.create(appInstance = appInstance),
            )
            return CompositeEventSync(sources = sources)
        }

        fun createDefault(activity: HostActivity?): EventSync {
            // The current user's id is passed as the index, which names the schedule preferences
            // file and keys the calendar repository.
            val appInstance = ZalveroServerInfoStorage.getServerInfoDtoOrDefault()
            return createWithPolicy(
                activity = activity,
                appInstance = appInstance,
                index = appInstance.userManager.getUserId()
            )
        }
    }
}
