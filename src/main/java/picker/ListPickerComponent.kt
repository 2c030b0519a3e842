package picker

import app.component2.Component
import app.events.items.BaseListItem
import app.filter.entity.BaseFilter
import app.list.EntityListComponent
import app.navigation.ActionFactory
import model.ListItemModel

/**
 * Entities to pick from, as an entity list. A tap picks the row's entity: it goes to the screen
 * that opened the picker, and the picker closes.
 */
class ListPickerComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(withPickerSettings(obj, parent), parent) {

    override fun canSelectItem(listItem: BaseListItem): Boolean {
        inputContext.publishEntities(listOf(listItem.entity))
        dispatchAction(ActionFactory.backAction())
        return true
    }

    companion object {
        /**
         * A picker screen ([PickerScreen]) reaches the factories wrapped as this component, without
         * its regions; the entity type of its "list_picker" view's filter, and its sort, are read
         * from the opened screen.
         */
        private fun withPickerSettings(obj: ListItemModel, parent: Component?): ListItemModel = obj.apply {
            val view = parent?.activity?.screenModel?.getRegion("content")?.components()?.firstOrNull { it.type == "list_picker" }
            (view?.filter as? BaseFilter)?.let { if (!hasParam("entityType")) setParam("entityType", it.type()) }
            sort = sort ?: view?.sort
        }
    }
}
