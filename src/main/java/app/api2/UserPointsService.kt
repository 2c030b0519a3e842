package app.api2

import base.AuthResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Awards points to a user for an event (a visit, for example). */
interface UserPointsService {

    @POST("userpoints/transactions/{userId}")
    fun addUserPoints(
        @Path("userId") userId: Int,
        @Body request: AddPointsRequest
    ): Single<AuthResponse>

    /** [event] is the server's name of what the points are for. */
    class AddPointsRequest(val event: String, val points: Int)
}
