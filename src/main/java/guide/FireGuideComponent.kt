package guide

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A guide to fire marks: title and text.
 */
class FireGuideComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
