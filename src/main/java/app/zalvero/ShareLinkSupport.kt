package app.zalvero

import app.core.UserSessionManager
import app.response.UserInfoResponse

/** The stored info of the signed-in user. */
internal val UserSessionManager.userInfo: UserInfoResponse.UserInfo
    get() = getUserInfo()

/** The signed-in user's id; 0 without one. */
internal val UserSessionManager.userId: Int
    get() = getUserId()
