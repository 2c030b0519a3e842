package filter

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A filter: title and text.
 */
class FilterComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
