package topbar

import model.EntityObject
import users.User

/**
 * The extra icons a top bar model holds as entities; each entity's type names the icon.
 */
object TopBarEntities {

    /** The icon that opens the hashtag search. */
    fun hashtagIcon(): EntityObject =
        EntityObject().apply {
            type = "BM_HASHTAG_ICON"
        }

    /** The icon that opens [user]'s profile, showing the user's picture. */
    fun profileIcon(user: User): EntityObject =
        EntityObject().apply {
            type = "profileIcon"
            id = user.id
            put("name", user.displayName)
            put("imageUrl", user.imageUrl)
        }
}
