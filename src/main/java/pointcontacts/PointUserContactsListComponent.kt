package pointcontacts

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The user's contacts for points, as an entity list.
 */
class PointUserContactsListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
