package polls

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Polls, as an entity list.
 */
class PollListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
