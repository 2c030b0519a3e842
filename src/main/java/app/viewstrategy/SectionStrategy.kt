package app.viewstrategy

import components.ViewComponent
import filters.EntityFilter
import filters.TypesFilter
import h30.r_2
import h30.y_2
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import wrappers.NamedEntity
import y40.u_2

class SectionStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    companion object Defaults {
        /**
         * Events only. Contests are excluded here, unlike in PlaceStrategy and
         * EventContestStrategy.
         */
        private val relatedTypes: List<String> = listOf("event")
    }

    override fun filter(): EntityFilter {
        return TypesFilter(relatedTypes)
    }

    override fun buildQuery(component: ViewComponent): Action {
        val viewObject = component.viewObject
        val e = NamedEntity(viewObject.entity).title
        // The list screen takes its title from the section entity's title.
        return ActionFactory.eventListScreenAction(e, viewObject.params)
    }

    override fun maxItems(): Int? {
        return 5
    }

    /**
     * Only the entity's related events are loaded, matching the single-type filter.
     */
    override fun loadEvents(params: u_2): r_2<List<EntityObject>> {
        val exhibit = viewObj.entity
        return y_2.u(exhibit.getRelated(*relatedTypes.toTypedArray())).N()
    }
}
