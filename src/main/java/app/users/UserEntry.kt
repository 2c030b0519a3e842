package app.users

import model.EntityObject

/** A user as a list row or picker entry holds it: the user entity behind the row. */
open class UserEntry(val entity: EntityObject)
