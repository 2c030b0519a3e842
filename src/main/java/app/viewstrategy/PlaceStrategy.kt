/*
 * Event source for a place component. It lists the entity's related events and contests, filters
 * to those types and caps the preview at five. Its query opens an event-list screen named after
 * the place entity.
 */
package app.viewstrategy

import components.ViewComponent
import filters.EntityFilter
import filters.TypesFilter
import io.reactivex.Observable
import io.reactivex.Single
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import wrappers.NamedEntity
import kotlin.Unit

class PlaceStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    companion object Defaults {
        private val relatedTypes: List<String> = listOf("event", "contest")
    }

    override fun filter(): EntityFilter {
        return TypesFilter(relatedTypes)
    }

    override fun buildQuery(component: ViewComponent): Action {
        val viewObject = component.viewObject
        // Unlike the fallback strategy, the screen title comes from the component entity's
        // NamedEntity title, not from a string resource.
        val e = NamedEntity(viewObject.entity).title
        return ActionFactory.eventListScreenAction(e, viewObject.params)
    }

    override fun maxItems(): Int? {
        return 5
    }

    override fun loadEvents(params: Unit): Observable<List<EntityObject>> {
        val exhibit = viewObj.entity
        // A one-shot Observable over the entity's related items, built from the same type list the
        // filter uses.
        return Single.just(exhibit.getRelated(*relatedTypes.toTypedArray())).toObservable()
    }
}
