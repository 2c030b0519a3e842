package footer

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A footer: title and text.
 */
class FooterComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
