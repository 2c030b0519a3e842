package section

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A section: title and description.
 */
class SectionComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
