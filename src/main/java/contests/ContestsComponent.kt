package contests

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Contests, as an entity list.
 */
class ContestsComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
