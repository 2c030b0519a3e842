package mediabox

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Media-box items, as an entity list.
 */
class FireMediaBoxListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
