package locality

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A locality place: name and description.
 */
class LocalityComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
