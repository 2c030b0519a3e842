/*
 * Logs a user in through the API and stores the resulting session. Each public authorize variant
 * gets an AuthResponse, writes tokens and user data into UserSessionManager and
 * ProtobrainSettings, then runs afterAuthorize. That step fetches detailed user info, saves it and
 * re-emits the auth status, pulls the schedule from the server, and finally syncs the local
 * schedule from the previous user id to the new one. The Completables are chained, so each step
 * starts only after the previous one completes, and any error ends the chain.
 */
package app.core

import base.AuthResponse
import app.auth.AuthorizeAction
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import common.mapNetworkErrors
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import app.init.ScheduleSynchronizer
import app.zalvero.api.ApiManager
import app.model.OAuthTokenResponse
import retrofit2.Response
import app.AppInstance
import schedule.ScheduleSyncer
import app.response.UserInfoResponse

class UserAuthorizationService(
    private val api: ApiManager,
    private val um: UserSessionManager,
    private val pbsm: ProtobrainSettings,
    private val myScheduleInitSynchronizer: ScheduleSynchronizer,
    private val scheduleSynchronizer: ScheduleSyncer
) {
    /**
     * Takes every dependency from one AppInstance, by default the one supplied by
     * ZalveroServerInfoStorage.
     */
    constructor(appInstance: AppInstance = ZalveroServerInfoStorage.getServerInfoDtoOrDefault()) : this(
        appInstance.api,
        appInstance.userManager,
        appInstance.protobrainSettings,
        ScheduleSynchronizer(appInstance),
        ScheduleSyncer.getInstance(appInstance)
    )

    /**
     * Authorize, and save credentials to local storage
     */
    fun authorize(authorizeAction: AuthorizeAction): Completable {
        // The id is read before the API call, so afterAuthorize still knows which user was logged
        // in before saveUserInfo overwrites the session.
        val currentUserId = um.getUserId()
        return api.authorize(authorizeAction)
            .flatMapCompletable(this::saveUserInfo)
            .andThen(afterAuthorize(currentUserId))
    }

    fun authorizeWithCode(url: String, clientId: String, clientSecret: String, code: String, grantType: String): Completable {
        val currentUserId = um.getUserId()
        // Exchanges the code for an OAuth token, then authorizes again with that token as a
        // leader-id action; only the second response is saved.
        return api.authorizeU2035(url, clientId, clientSecret, code, grantType)
            .flatMap(this::authorizeWithLeaderId)
            .flatMapCompletable(this::saveUserInfo)
            .andThen(afterAuthorize(currentUserId))
    }

    private fun afterAuthorize(currentUserId: Int): Completable {
        return getUserInfo()
            .map(UserInfoDataGetter::get)
            .flatMapCompletable { user ->
                val userId = user.id
                saveUserInfoDetailed(user)
                    .andThen(updateScheduleFromServer(userId))
                    .andThen(syncLocalScheduleImage(currentUserId, userId))
            }
    }

    private fun authorizeWithLeaderId(resp: Response<OAuthTokenResponse>): SingleSource<AuthResponse> {
        // A response without a body throws here, which fails the whole authorization chain.
        return this.api.authorize(AuthorizeAction.forLeaderId(resp.body()!!))
    }

    private fun getUserInfo(): Single<UserInfoResponse> = api.getUserInfo().mapNetworkErrors()

    private fun saveUserInfo(authInfo: AuthResponse): Completable =
        Completable.fromAction { this.applyAuthInfo(authInfo) }

    private fun applyAuthInfo(authInfo: AuthResponse) {
        // Missing tokens are stored as empty strings, which isLoggedIn treats as logged out.
        um.accessToken = authInfo.accessToken ?: ""
        um.refreshToken = authInfo.refreshToken ?: ""
        authInfo.user?.let(um::saveUser)
        pbsm.saveUserInfo(authInfo.protobrainAuthResponse)
    }

    fun authorizeForce(authorizeAction: AuthorizeAction): Completable {
        val currentUserId = um.getUserId()
        return api.authorizeForce(authorizeAction)
            .flatMapCompletable(this::saveUserInfo)
            .andThen(afterAuthorize(currentUserId))
    }

    private fun saveUserInfoDetailed(info: UserInfoResponse.UserInfo): Completable = Completable.fromAction { saveUserAndInit(info) }

    private fun saveUserAndInit(info: UserInfoResponse.UserInfo) {
        um.saveUser(info)
        um.init()
    }

    private fun syncLocalScheduleImage(currentUserId: Int, userId: Int): Completable {
        return Completable.fromAction { synchronizeSchedule(currentUserId, userId) }
    }

    private fun synchronizeSchedule(currentUserId: Int, userId: Int) {
        scheduleSynchronizer.synchronizeForLogin(currentUserId, userId)
    }

    private fun updateScheduleFromServer(userId: Int): Completable {
        return myScheduleInitSynchronizer.updateFromServer(userId)
    }
}
