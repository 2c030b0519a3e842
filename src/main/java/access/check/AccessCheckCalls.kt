package access.check

import app.api2.UserPointsService
import app.zalvero.api.ApiManager
import base.AuthResponse
import io.reactivex.Single

/** Awards [points] to the user [userId] for [event]. */
internal fun ApiManager.addUserPoints(userId: Int, event: String, points: Int): Single<AuthResponse> =
    userPointsService.addUserPoints(userId, UserPointsService.AddPointsRequest(event, points))
