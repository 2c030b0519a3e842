package app.marks

import app.events.setEventTag
import model.EntityObject

/** The marks (the user's favourite tags) that entities carry on this device. */
object EntityMarks {

    fun setMarked(entity: EntityObject, marked: Boolean) {
        entity.setEventTag(marked)
    }
}
