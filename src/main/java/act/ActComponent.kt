package act

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * An act: title and description.
 */
class ActComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
