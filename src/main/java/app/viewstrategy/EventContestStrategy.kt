package app.viewstrategy

import app.R
import components.ViewComponent
import filters.EntityFilter
import filters.TypesFilter
import h30.r_2
import h30.y_2
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import y40.u_2

class EventContestStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    companion object Defaults {
        /**
         * One list feeds both filter() and loadEvents, so the filtered types always match the
         * loaded types.
         */
        private val relatedTypes: List<String> = listOf("event", "contest")
    }

    override fun filter(): EntityFilter {
        return TypesFilter(relatedTypes)
    }

    override fun buildQuery(component: ViewComponent): Action {
        // A fixed string for the title, unlike PlaceStrategy and SectionStrategy, which take the
        // entity's title.
        val value = component.getString(R.string.events)
        return ActionFactory.eventListScreenAction(value, component.viewObject.params)
    }

    override fun maxItems(): Int? {
        return 5
    }

    override fun loadEvents(params: u_2): r_2<List<EntityObject>> {
        val exhibit = viewObj.entity
        // The spread turns the type list into the vararg that getRelated takes.
        return y_2.u(exhibit.getRelated(*relatedTypes.toTypedArray())).N()
    }
}
