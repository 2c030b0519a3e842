package app.core

import app.AppInstance

/** The signed-in user's session of this instance. */
val AppInstance.userManager: UserSessionManager
    get() = UserSessionManager.of(this)

val AppInstance.sessionManager: UserSessionManager
    get() = userManager
