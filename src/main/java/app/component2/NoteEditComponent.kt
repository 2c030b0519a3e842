package app.component2

import model.ComponentModel

/**
 * A note to edit: title and text.
 */
class NoteEditComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
