package display

import model.EntityObject
import users.UserNames

/** The name a list shows for a user: surname, then name. */
class UserDisplayName(private val user: EntityObject) {
    fun displayName(): String = UserNames.displayName(user)
}
