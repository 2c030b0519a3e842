package about

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The about page: title and text.
 */
class AboutComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
