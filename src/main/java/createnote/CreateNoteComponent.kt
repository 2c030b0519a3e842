package createnote

import app.component2.Component
import app.component2.NoteEditComponent
import model.ComponentModel

/**
 * The new-note entry: title and text.
 */
class CreateNoteComponent(obj: ComponentModel<*, *>, parent: Component?) : NoteEditComponent(obj, parent)
