package app.user

import model.EntityObject

/** The author fields a post copies from a "user" entity. */
class UserAuthor(private val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val name: String
        get() = entity.getString("name")

    /** The "surName" field. */
    val surname: String
        get() = entity.getString("surName")

    val imageUrl: String
        get() = entity.getString("imageUrl")
}
