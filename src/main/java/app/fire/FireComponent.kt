package app.fire

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * Fire marks of an entity: title and text.
 */
class FireComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
