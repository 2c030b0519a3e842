package factory

import model.EntityObject

/** Builds entity references from the ids that component params carry as text. */
object EntityFactory {

    /** An entity of [type] with the id [id]; null when [id] is missing or not a number. */
    fun create(type: String, id: String?): EntityObject? =
        id?.trim()?.toIntOrNull()?.let { EntityObject.create(it, type) }
}
