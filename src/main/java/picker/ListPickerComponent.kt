package picker

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Entities to pick from, as an entity list.
 */
class ListPickerComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
