package exhibit

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * An exhibit: title and description.
 */
class ExhibitComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
