package guide

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A guide: title and text.
 */
class GuideComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
