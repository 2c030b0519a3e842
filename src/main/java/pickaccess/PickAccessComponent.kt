package pickaccess

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The access picker: title and text.
 */
class PickAccessComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
