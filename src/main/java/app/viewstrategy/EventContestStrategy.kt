/*
 * The fallback event source chosen by ViewComponentStrategy.create. It lists the component
 * entity's related events and contests, filters to those same two types and caps the preview at
 * five. Its query opens an event-list screen titled with the events string.
 */
package app.viewstrategy

import app.R
import components.ViewComponent
import filters.EntityFilter
import filters.TypesFilter
import io.reactivex.Observable
import io.reactivex.Single
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import kotlin.Unit

class EventContestStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    companion object Defaults {
        /**
         * Shared by filter and loadEvents so that the loaded and the filtered types always agree.
         */
        private val relatedTypes: List<String> = listOf("event", "contest")
    }

    override fun filter(): EntityFilter {
        return TypesFilter(relatedTypes)
    }

    override fun buildQuery(component: ViewComponent): Action {
        val value = component.getString(R.string.events)
        return ActionFactory.eventListScreenAction(value, component.viewObject.params)
    }

    override fun maxItems(): Int? {
        return 5
    }

    override fun loadEvents(params: Unit): Observable<List<EntityObject>> {
        val exhibit = viewObj.entity
        // Related items are read synchronously from the entity and wrapped so the Observable emits
        // that list once and completes.
        return Single.just(exhibit.getRelated(*relatedTypes.toTypedArray())).toObservable()
    }
}
