package biz.i20.campuzcore.ng.engine.component.access

import app.access.AccessUser
import app.access.EntityResponse
import app.access.UploadTransactionsJob
import app.account.StatusResponse
import app.core.UserSessionManager
import app.response.ListResponse
import app.zalvero.api.ApiManager
import io.reactivex.Single
import retrofit2.Response

/** Marks [user] as verified on the server. */
internal fun ApiManager.verifyUser(user: AccessUser): Single<StatusResponse> = verifyUser(user.id)

/** All users of the instance, for matching scanned codes offline. */
internal fun ApiManager.loadUsers(): Single<Response<ListResponse<AccessUser>>> = getParticipantInfo()

internal fun ApiManager.loadUser(userId: Int): Single<Response<EntityResponse<AccessUser>>> =
    getUserInfoById(userId)

/** The signed-in user's id; zero or less when nobody is signed in. */
internal val UserSessionManager.userId: Int
    get() = getUserId()

/** Starts [UploadTransactionsJob] at once through the job manager. */
internal class UploadTransactionsScheduling {
    val scheduler = Runnable { UploadTransactionsJob.buildStartNowRequest().build().schedule() }
}

internal fun UploadTransactionsJob.Companion.instance() = UploadTransactionsScheduling()
