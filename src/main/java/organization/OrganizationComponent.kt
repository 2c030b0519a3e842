package organization

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * An organization: name and description.
 */
class OrganizationComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
