package app.fire

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The number of fire marks: title and text.
 */
class FireEventMarksAmountComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
