/*
 * Extends the wrapped component list so that items whose entity type is exactly "place" become
 * PlaceListItem rows. Every other type falls back to the parent's item creation.
 */
package app.eventlist

import app.component2.Component
import app.events.items.BaseListItem
import app.events.items.PlaceListItem
import model.ListItemModel

class PlaceListItemVm(obj: ListItemModel, component: Component) : ComponentListItemVm(obj, component) {

    override fun createItemViewModel(itemObj: ListItemModel): BaseListItem {
        // matches needs the whole string to match, so a type such as "places" takes the parent
        // path.
        return if(itemObj.getEntityType().matches(Regex("place"))) {
            PlaceListItem(itemObj, this)
        } else {
            super.createItemViewModel(itemObj)
        }
    }

}
