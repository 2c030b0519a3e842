package videoset

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Video sets, as an entity list.
 */
class VideoSetListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
