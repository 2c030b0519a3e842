package pushmanager

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The push manager: title and text.
 */
class PushManagerComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
