package user

import app.core.UserSessionManager

/** Reads the sign-in state from the user session on every access. */
class UserManagerImpl : UserManager {
    override val isUserLoggedIn: Boolean
        get() = UserSessionManager.instance().isLoggedIn()
}
