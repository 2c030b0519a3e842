/*
 * Carries one kind of note change, the note itself and the id of its parent.
 */
package notes

import model.EntityObject
import storage.Repository

/**
 * When noteParentId is not passed, it is derived at construction from the repository copy of the
 * note, looked up by its id, and falls back to 0.
 */
class NoteEvent(val eventType: EventType, val note: EntityObject?, val noteParentId:Int = findParentId(Repository.dao().getEntity(note?.id())))
{
    enum class EventType{
        UPDATE, CREATE, DELETE
    }

    companion object {
        // First positive id among the linked event, user and exhibit, else 0
        private fun findParentId(e: EntityObject?): Int {
            val repository = Repository
            return if (e != null) {
                val eventId = repository.relatedId(e, "event").takeIf { it > 0 }
                val userId = eventId ?: repository.relatedId(e, "user").takeIf { it > 0 }
                val clubId = userId ?: repository.relatedId(e, "exhibit").takeIf { it > 0 }
                clubId ?: 0
            } else {
                0
            }
        }
    }
}
