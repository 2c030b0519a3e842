package app.chat.posts

import app.core.UserSessionManager
import model.EntityObject

/** The signed-in user's entity ([UserSessionManager.getUserEntity]); null when there is none. */
internal val UserSessionManager.userEntity: EntityObject?
    get() = getUserEntity()
