package ticket

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A ticket: title and description.
 */
class TicketComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
