/*
 * Event source for a section component, limited to related events only. It caps the preview at
 * five, and its query opens an event-list screen titled with the section entity's title.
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

class SectionStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    companion object Defaults {
        /**
         * Only events, so contests related to the section are neither loaded nor passed by the
         * filter.
         */
        private val relatedTypes: List<String> = listOf("event")
    }

    override fun filter(): EntityFilter {
        return TypesFilter(relatedTypes)
    }

    override fun buildQuery(component: ViewComponent): Action {
        val viewObject = component.viewObject
        val e = NamedEntity(viewObject.entity).title
        return ActionFactory.eventListScreenAction(e, viewObject.params)
    }

    override fun maxItems(): Int? {
        return 5
    }

    override fun loadEvents(params: Unit): Observable<List<EntityObject>> {
        val exhibit = viewObj.entity
        // Emits the related events once, synchronously, then completes.
        return Single.just(exhibit.getRelated(*relatedTypes.toTypedArray())).toObservable()
    }
}
