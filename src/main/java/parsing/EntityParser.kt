package parsing

import mapping.EventMapper
import model.EntityObject

/**
 * Reads an entity written as JSON text in a param, without storing it.
 */
object EntityParser {

    /** The entity in [json], typed by its own "type"; null when the text is not a JSON object. */
    fun parse(json: String?): EntityObject? {
        if (json.isNullOrBlank()) return null
        return EventMapper().parseEntitiesOutside(listOf(json), "", store = false)
            .firstOrNull()
            ?.let(::EntityObject)
    }
}
