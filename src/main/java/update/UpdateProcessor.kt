package update

import app.AppInstance
import app.core.UserSessionManager
import app.response.UserInfoResponse
import common.mapNetworkErrors
import io.reactivex.Single
import user.UserInfo

/**
 * Refreshes the signed-in user's data from the server.
 */
object UpdateProcessor {

    /** Loads the user info, saves it to the instance's session and returns it. */
    fun getUserInfo(appInstance: AppInstance): Single<UserInfo> =
        appInstance.api.getUserInfo()
            .mapNetworkErrors()
            .map { response ->
                val info = response.userInfo
                UserSessionManager.of(appInstance).saveUser(info)
                toUserInfo(info)
            }

    private fun toUserInfo(info: UserInfoResponse.UserInfo) = UserInfo(
        id = info.id,
        email = info.email,
        firstName = info.firstName,
        phone = info.phone,
        uniqueNumber = info.uniqueNumber,
        access = info.access,
        profile = info.profile
    )
}
