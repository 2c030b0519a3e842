package store

import app.core.UserSessionManager
import app.response.UserInfoResponse
import model.EntityObject

/** The signed-in user, as the session keeps it. */
class UserStore(private val session: UserSessionManager) {

    /** The signed-in user; an empty entity (id 0) when no one is signed in. */
    fun currentUser(): EntityObject = session.getUserEntity() ?: EntityObject()

    /** Keeps [info] as the signed-in user's data. */
    fun updateCurrentUser(info: UserInfoResponse.UserInfo) {
        session.saveUser(info)
    }

    companion object {
        fun current(): UserStore = UserStore(UserSessionManager.getInstance())
    }
}
