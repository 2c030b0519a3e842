package filterblock

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A block of filters: title and text.
 */
class FilterBlockComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
