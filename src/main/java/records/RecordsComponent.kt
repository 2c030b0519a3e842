package records

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Records, as an entity list.
 */
class RecordsComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
