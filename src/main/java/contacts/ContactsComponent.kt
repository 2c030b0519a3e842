package contacts

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * Contact details: title and text.
 */
class ContactsComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
