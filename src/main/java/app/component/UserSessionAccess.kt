package app.component

import app.core.UserSessionManager
import model.EntityObject

/** The session manager's singleton holder. */
internal val UserSessionManager.Companion.factory: UserSessionManager.Companion
    get() = this

/** The signed-in user's entity; an empty entity (id 0) when no user is stored. */
internal fun UserSessionManager.Companion.currentUser(): EntityObject =
    getInstance().getUserEntity() ?: EntityObject()
