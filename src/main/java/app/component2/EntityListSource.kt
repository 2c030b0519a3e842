/*
 * Builds a single list of entities of four types from up to three inputs. The entities stored
 * locally for the view object are always loaded. When the flags allow, the user's schedule and the
 * contest list from the API are added. The optional inputs are zipped together, and the result is
 * merged with the local list through Distincter. Under RxJava zip rules, nothing is emitted until
 * every input succeeds, and any failure fails the whole result.
 */
package app.component2

import entities.ApiEvent
import data.DataSource
import errors.ResponseErrorUtils
import mapping.EventMapper
import model.EntityObject
import model.ListItemModel
import app.zalvero.api.ApiManager
import app.response.ListResponse
import app.schedule.ScheduleInteractor
import source.Distincter
import source.LocalEntitySource
import types.TypeFilter
import types.TypeSelector
import io.reactivex.Observable
import io.reactivex.Single

class EntityListSource(private val viewObject: ListItemModel, private val local: Boolean, private val remote: Boolean) : DataSource<Unit> {

    override fun types(): TypeSelector {
        // Only these four types are accepted by the source.
        return TypeFilter("event", "meeting", "contest", "section")
    }

    override fun toObservable(params: Unit): Observable<List<EntityObject>> {
        // listOfNotNull drops the disabled inputs, so the order is schedule then contests, using
        // whichever are enabled.
        val observables = listOfNotNull(
            if (local) ScheduleInteractor.getInstance().getMySchedule() else null,
            if (remote) ResponseErrorUtils.unwrap(ApiManager.getInstance().getContestList()).map { toContestItems(it) } else null
        )
        // Remote results are combined with the locally stored entities
        val source = if (observables.isEmpty()) null else Single.zip(observables) { array -> combineLists(array) }
        // Only the first emission of the local load is used; if the load completes empty,
        // firstOrError fails.
        val localSource = LocalEntitySource(viewObject).load().firstOrError()
        // When both flags are false, only the local entities are returned.
        return if (source == null) localSource.toObservable() else Single.zip(localSource, source, Distincter()).toObservable()
    }

    private fun toContestItems(response: ListResponse<*>): List<EntityObject> {
        // Each item in the response is mapped as a "contest" and wrapped in an EntityObject.
        val events = EventMapper.instance.map(response.getItems(), "contest")
        return events.map { EntityObject(it) }
    }

    private fun combineLists(lists: Array<Any>): List<EntityObject> {
        // Concatenates the lists in zip order, for example schedule entries first and then
        // contests.
        return lists.flatMap { it as List<EntityObject> }
    }
}
