package users

import app.core.UserSessionManager
import model.EntityObject

/**
 * A "user" entity with the profile fields screens show.
 */
open class User(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    /** The "name"; the signed-in user's own data carries it as "firstName". */
    val name: String
        get() = entity.getString("name").ifBlank { entity.getString("firstName") }

    val surName: String
        get() = entity.getString("surName")

    val email: String
        get() = entity.getString("email")

    val company: String
        get() = entity.getString("company")

    val profession: String
        get() = entity.getString("profession")

    val imageUrl: String
        get() = entity.getString("imageUrl")

    /** The avatar's address ([imageUrl]). */
    val avatar: String
        get() = imageUrl

    /** Ids of the user's roles, from the "roles" list. */
    val roles: List<Int>
        get() = entity.getString("roles")
            .trim('[', ']')
            .split(',')
            .mapNotNull { it.trim().trim('"').toIntOrNull() }

    /** Whether this is the signed-in user. */
    val isMe: Boolean
        get() = id != 0 && id == UserSessionManager.get().getUserId()

    fun isCurrentUser(): Boolean = isMe

    /** "Surname Name", blank parts dropped. */
    val displayName: String
        get() = UserNames.displayName(entity)
}
