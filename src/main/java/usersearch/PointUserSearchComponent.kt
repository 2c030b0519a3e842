package usersearch

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Users to award points to, as an entity list.
 */
class PointUserSearchComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
