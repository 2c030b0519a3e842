package app.channel.presenter

import app.alerts.AlertBus
import app.core.TagManager
import app.profile.UserProfileLauncher
import app.ui.base.ErrorLoggerDefaults
import com.stfalcon.chatkit.commons.models.IUser
import model.EntityObject
import storage.FileStorage
import users.User

/** Logs [e] and shows it to the user through [alerts]. */
internal fun ErrorLoggerDefaults.report(alerts: AlertBus, e: Throwable) {
    log(e)
    alerts.showError(e)
}

/** Stores [value] under [key] for the entity [entityType]/[id] ([TagManager.putTag]). */
internal fun TagManager.setTag(entityType: String, id: Int, key: String, value: Any) {
    putTag(entityType, id, key, value)
}

/** Opens the profile of the chat user [user], whose id is a user entity id; other ids (and 0) open nothing. */
internal fun UserProfileLauncher.openUserFromItem(user: IUser) {
    val id = user.id.toIntOrNull()?.takeIf { it > 0 } ?: return
    val entity = EntityObject()
    entity.setId(id)
    entity.setType("user")
    openUser(entity)
}

/** [length] random letters and digits. */
internal fun FileStorage.randomString(length: Int): String {
    val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length).map { chars.random() }.joinToString("")
}

/** This user as the chat views see it: the id as text, the display name and the avatar address. */
internal fun User.toChatUser(): IUser {
    val user = this
    return object : IUser {
        override val id: String = user.id.toString()
        override val name: String = user.displayName
        override val avatar: String? = user.imageUrl
    }
}
