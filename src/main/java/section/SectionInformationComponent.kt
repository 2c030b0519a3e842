package section

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A section's information: title and description.
 */
class SectionInformationComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
