package app.meeting

import app.core.UserSessionManager

/** The session manager's holder, as the meeting screens name it. */
internal val UserSessionManager.Companion.factory: UserSessionManager.Companion
    get() = this
