package models

import model.EntityObject

/**
 * A poster as the detail screen shows it, read from its entity: the name, the info text, the
 * authors line and its assets (files and images).
 */
class Poster(val entity: EntityObject) {

    val id: Int get() = entity.id

    /** The id of the user who created the poster; 0 when unknown. */
    val ownerId: Int get() = entity.getInt("author")

    val title: String get() = entity.getTitle()

    val description: String get() = entity.getString("description").ifBlank { entity.getString("info") }

    val details: String get() = entity.getString("authors")

    val assets: List<Asset> get() = entity.getEntities().filter { it.getType().startsWith("asset") }.map(::Asset)

    /** A file or image attached to the poster. */
    class Asset(private val entity: EntityObject) {
        val type: String get() = entity.getType()

        val url: String get() = entity.getString("url")

        fun toEntityObject(): EntityObject = entity
    }
}
