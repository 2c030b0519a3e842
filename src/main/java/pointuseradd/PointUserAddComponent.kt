package pointuseradd

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * Adding points to a user: title and text.
 */
class PointUserAddComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
