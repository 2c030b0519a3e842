package playlist

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Playlist items, as an entity list.
 */
class PlaylistComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
