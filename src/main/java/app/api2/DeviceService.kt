/*
 * Declares one endpoint that posts push-registration data to device, returning an ApiCall typed
 * Void instead of a Single.
 */
package app.api2

import app.auth.PushRegistrationRequest
import app.network.ApiCall
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceService {
    @POST("device")
    fun postDeviceData(@Body deviceData: PushRegistrationRequest?): ApiCall<Void>
}
