package createnote

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The new-note entry: title and text.
 */
class CreateNoteComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
