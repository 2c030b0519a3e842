package app.item

import model.EntityObject

/** The content stored with an entity. */
class ItemContent(private val entity: EntityObject) {

    /** The entity's "body" as text (JSON text when it is an object); null when it has none. */
    fun readBody(): String? = entity.getStringOrNull("body")
}
