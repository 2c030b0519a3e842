package votelist

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Votes (polls), as an entity list.
 */
class VoteListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
