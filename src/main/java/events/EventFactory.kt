package events

import event.ViewEvent
import model.EntityObject
import notes.NoteEvent
import paging.UpdateFilter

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

    /** The entity [type] [id] changed in [flags] ("BOOKMARKED"...); the payload is an [UpdateFilter]. */
    fun createUpdateEvent(type: String, id: Int, flags: List<String>): ViewEvent =
        ViewEvent("SPECIAL_ENTITY_UPDATED", UpdateFilter(null, type, id, flags))

    /** An entity was deleted; the payload is the [DeletedEntity]. */
    fun createEntityDeletedEvent(id: Int, generatedId: Int, type: String): ViewEvent =
        ViewEvent("SPECIAL_ENTITY_DELETED", DeletedEntity(id, generatedId, type))

    /** The deleted entity's [id], [generatedId] and [type]. */
    data class DeletedEntity(val id: Int, val generatedId: Int, val type: String)
}
