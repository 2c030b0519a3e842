/*
 * Event source for another user's profile. A feature flag read at construction picks between
 * fetching the user's schedule from the API, with meetings allowed through the filter, and reading
 * the entity's related events locally. Both filter and loadEvents consult the same cached flag, so
 * the loaded types and the filtered types match. Unlike the other strategies, it returns null from
 * maxItems instead of five.
 */
package app.viewstrategy

import app.zalvero.api.ApiManager
import components.ViewComponent
import features.FeatureFlags
import entities.ApiEvent
import filters.EntityFilter
import filters.TypeFilter
import filters.TypesFilter
import io.reactivex.Observable
import io.reactivex.Single
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import mapping.EventMapper
import users.UserEntity
import kotlin.Unit

class UserAnotherStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    /**
     * Read once per instance, so a flag change only affects strategies created afterwards.
     */
    private val canManageAnyUser = FeatureFlags.isEnabled("manageAnyUserSchedule")

    companion object Defaults {
        // Parses the raw API list with the user context and wraps each parsed entity as an
        // EntityObject.
        private fun parseUserEntities(list: List<*>): List<EntityObject> =
            EventMapper.current().parseEntitiesOutside(list, "user", false).map { EntityObject(it) }
    }

    override fun filter(): EntityFilter {
        return if(canManageAnyUser) TypesFilter("event", "meeting")
            else TypeFilter("event")
    }

    override fun buildQuery(component: ViewComponent): Action {
        val viewObject = component.viewObject
        val e = UserEntity(viewObject.entity).name
        return ActionFactory.eventListScreenAction(e, viewObject.params)
    }

    override fun loadEvents(params: Unit): Observable<List<EntityObject>> {
        return if(canManageAnyUser) {
            // Fetches the schedule by the user entity's id and maps the response data into entity
            // objects; any API error reaches subscribers through the Observable.
            ApiManager.current().getUserSchedule(viewObj.entity.id)
                .map { parseUserEntities(it.data) }
                .toObservable()
        } else Single.just(viewObj.entity.getRelated("event")).toObservable()
    }

    override fun maxItems(): Int? {
        // Returns null here, where every other strategy returns 5.
        return null
    }
}
