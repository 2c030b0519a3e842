package events

import event.ViewEvent
import model.EntityObject
import notes.NoteEvent

/** The events components send up or to all components of the screen. */
object EventFactory {

    /** Back to the main screen. */
    fun homeEvent(): ViewEvent = ViewEvent("goHome")

    /** Opens the menu. */
    fun menuEvent(): ViewEvent = ViewEvent("openMenu")

    /** The menu has to be built again (e.g. after sign-in). */
    fun createUpdateMenuEvent(): ViewEvent = ViewEvent("menuIsUpdated")

    /** A note was created, changed or deleted; the payload is the [NoteEvent]. */
    fun createUpdateNotesEvent(type: NoteEvent.EventType, note: EntityObject?): ViewEvent =
        ViewEvent("notesIsUpdated", NoteEvent(type, note))
}
