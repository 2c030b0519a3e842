package users

import model.EntityObject

object UserNames {

    /**
     * Surname first, then name, with blank parts dropped: surName "Smith" and name "Anna" give
     * "Smith Anna". "" when both are blank.
     */
    fun displayName(user: EntityObject): String =
        listOf(user.getString("surName"), user.getString("name"))
            .filterNot { it.isBlank() }
            .joinToString(" ")
}
