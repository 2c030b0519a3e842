package app.comments

import app.component2.Component
import app.component2.ComponentOwner
import app.profile.UserProfileLauncher
import model.EntityObject
import users.User

/** The entity the component shows. */
internal val ComponentOwner.entityObject: EntityObject
    get() = componentEntity

/** Shows [e] as an error alert of this component. */
internal fun Component.report(e: Throwable) {
    showError(e)
}

/** Opens the profile of [user], as [UserProfileLauncher.openUser] does. */
internal fun UserProfileLauncher.openUserFromEntry(user: User) {
    openUser(user.entity)
}
