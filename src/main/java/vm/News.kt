package vm

import model.EntityObject

/** A "news" entity with the fields its screen shows. */
class News(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val title: String
        get() = entity.getTitle()

    /** The tag names, from the comma-separated "tags" field. */
    val tags: List<String>
        get() = entity.getString("tags")
            .trim('[', ']')
            .split(',')
            .map { it.trim().trim('"') }
            .filter { it.isNotEmpty() }

    /** The link to share; null when there is none. */
    val link: String?
        get() = entity.getStringOrNull("link")?.takeIf { it.isNotBlank() }
}
