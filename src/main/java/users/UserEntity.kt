package users

import model.EntityObject

/** A "user" entity read for the name screens title it by. */
class UserEntity(val entity: EntityObject) {

    /** Surname then name, as [UserNames.displayName] gives it. */
    val name: String
        get() = UserNames.displayName(entity)
}
