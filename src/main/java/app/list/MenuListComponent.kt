package app.list

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Menu items, as an entity list.
 */
class MenuListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
