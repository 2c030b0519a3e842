package group

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The entities of a group, as an entity list.
 */
class GroupComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
