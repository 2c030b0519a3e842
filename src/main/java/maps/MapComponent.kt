package maps

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A map entry: the place's name and description.
 */
class MapComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
