package picker

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Channels to pick from, as an entity list.
 */
class ChannelPickerComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
