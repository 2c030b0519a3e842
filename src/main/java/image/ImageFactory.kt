package image

import model.EntityObject
import store.EntityStore

/**
 * Builds the image entity that a field value points at: a number is the id of a stored "image"
 * entity, a text is the image's URL or asset name.
 */
object ImageFactory {

    /** The image for [value]; null for a missing, blank, zero or unknown value. */
    fun create(value: Any?): EntityObject? = when (value) {
        is Number -> fromId(value.toInt())
        is String -> value.trim().toIntOrNull().let { id -> if (id != null) fromId(id) else fromUrl(value) }
        else -> null
    }

    private fun fromId(id: Int): EntityObject? =
        if (id == 0) null else EntityStore.find("image", id)

    private fun fromUrl(url: String): EntityObject? =
        if (url.isBlank()) null else EntityObject().also { it.put("image", url) }
}
