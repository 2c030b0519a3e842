package placeevents

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * All entities of a section ("watch all"), as an entity list.
 */
class WatchAllComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
