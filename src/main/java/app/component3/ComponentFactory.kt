/*
 * Maps list item models to list item components: subclasses supply the mapping, and create wraps a
 * raw entity in a ListItemModel first.
 */
package app.component3

import app.events.items.BaseListItem
import app.component2.Component
import model.EntityObject
import model.ListItemModel

abstract class ComponentFactory {

    abstract fun createFromObj(compObj: ListItemModel, parent: Component?): BaseListItem

    fun create(e: EntityObject, parent: Component): BaseListItem {
        return createFromObj(ListItemModel(e), parent)
    }

}
