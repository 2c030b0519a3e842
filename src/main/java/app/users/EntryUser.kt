package app.users

import com.stfalcon.chatkit.commons.models.IUser
import model.EntityObject
import users.UserNames

/** A "user" entity as the chat views show it: its id, "Surname Name" and avatar address. */
class EntryUser(val entity: EntityObject) : IUser {

    override val id: String
        get() = entity.id.toString()

    override val name: String
        get() = UserNames.displayName(entity)

    override val avatar: String?
        get() = entity.getString("imageUrl").takeUnless { it.isBlank() }
}
