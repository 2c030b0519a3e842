package app.feed.items

import app.users.UserEntry
import model.EntityObject
import users.User

/** A user shown as a row or chip, e.g. a picked participant; items of the same user are equal. */
open class UserItem(entity: EntityObject) : User(entity) {

    /** The entry of this row's user. */
    val entry: UserEntry
        get() = UserEntry(entity)

    override fun equals(other: Any?): Boolean = other is UserItem && other.entity == entity

    override fun hashCode(): Int = entity.hashCode()
}
