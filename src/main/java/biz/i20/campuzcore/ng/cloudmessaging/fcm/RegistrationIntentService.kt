package biz.i20.campuzcore.ng.cloudmessaging.fcm

import app.api2.DeviceService
import app.auth.PushRegistrationRequest
import app.context.AppContext
import app.zalvero.IntentHelper
import app.zalvero.api.ApiManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

/**
 * Registers this device with the current instance's server ("device" call), keyed by the
 * device's Android id. The build carries no push messaging SDK, so no push token is sent and the
 * server keeps the device without push.
 */
object RegistrationIntentService {

    /** Runs the registration on the io scheduler; a failure is only logged. */
    fun start() {
        Completable.fromAction { register(ApiManager.getInstance().deviceService) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.d("Device registered") },
                { Timber.e(it, "Device registration failed") }
            )
    }

    private fun register(service: DeviceService) {
        val request = PushRegistrationRequest.create(AppContext.get(), IntentHelper.getAndroidId(), null)
        val response = service.postDeviceData(request).execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }
}
