package profile

import model.EntityObject
import users.User

/**
 * A user whose avatar is shown, with the role ids that decide the auth and verified labels.
 */
class UserProfile(entity: EntityObject) : User(entity) {

    /** The ids of the user's roles. */
    val tags: List<Int>
        get() = roles
}
