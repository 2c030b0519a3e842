package app.entity

import model.EntityObject

/** Reads typed field values of entities. */
object EntityFields {

    /** The field as a boolean ("true"/"false" text and numbers included); false when missing. */
    fun boolValue(entity: EntityObject, field: String): Boolean = entity.getBoolean(field)
}
