package app.fire

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * An event offered to accept or reject: title and text.
 */
class FireEventAcceptRejectComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
