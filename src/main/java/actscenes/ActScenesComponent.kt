package actscenes

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The scenes of an act, as an entity list.
 */
class ActScenesComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
