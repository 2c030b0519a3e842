package app.zalvero

import model.EntityObject
import users.UserNames

/**
 * How a user entity is named on meeting and participant rows.
 */
object UserNameFormatter {

    /** Surname, then name; blank parts dropped. */
    fun getFullName(user: EntityObject): String = UserNames.displayName(user)

    fun formatName(user: EntityObject): String = getFullName(user)

    fun format(user: EntityObject): String = getFullName(user)

    /** The user's profession and company, comma-separated, blank parts dropped. */
    fun getRole(user: EntityObject): String =
        listOf(user.getString("profession"), user.getString("company"))
            .filterNot { it.isBlank() }
            .joinToString(", ")
}
