package app.component2

import app.core.UserSessionManager

/** Publishes the current sign-in status to the status observers. */
fun UserSessionManager.publishStatus() = init()
