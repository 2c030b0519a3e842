package net.landevex

import app.zalvero.ZalveroUtil
import app.zalvero.api.ApiManager
import app.context.AppContext
import app.auth.PushRegistrationRequest
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.HttpException
import settings.SettingsManager
import java.io.IOException

/**
 * Basically, this interceptor checks if device is registered or not and it tries to register it.
 * In addition to that, it catches the 40499 error code of the API and if this error is
 * responded from the server, we re-register the device.
 */
@Suppress("ThrowsCount")
class DeviceRegisterInterceptor(private val api: ApiManager) : Interceptor {

    companion object {
        /**
         * API error code read from the JSON body, not an HTTP status.
         */
        private const val HTTP_ERROR_DEVICE_NOT_FOUND = 40499
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return maybeRegister(chain, false)
    }

    @Throws(IOException::class)
    private fun maybeRegister(chain: Interceptor.Chain, forceSend: Boolean): Response {
        val pushNotificationEnabled: Boolean =
            SettingsManager.getInstance().isPushNotificationEnabled
        // A blank push token counts as no token.
        val hasPushToken = !api.getPushToken().isBlank()
        val isRegistered = api.isDeviceRegistered()
        val isSent = api.isPushTokenSent()
        // && binds tighter than ||. Registration happens when the device is unregistered, when
        // push is enabled with an unsent existing token, or when forced.
        return if (!isRegistered || pushNotificationEnabled && !isSent && hasPushToken || forceSend) {
            registerDevice(chain, hasPushToken)
        } else {
            // proceed simply with a request
            checkDeviceError(chain)
        }
    }

    // check errors for incorrect/missing registered device.
    // If device register error is given, we try to re-register.
    @Throws(IOException::class)
    private fun checkDeviceError(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var response = chain.proceed(originalRequest)
        val resultBody: ResponseBody = response.body()!!
        val contentType = resultBody.contentType()
        val contentTypeStr = if (contentType == null) null else contentType.type() + "/" + contentType.subtype()
        // check if response is json
        if (null != contentTypeStr && contentTypeStr.contains("json")) {
            // check if response body has a device error code
            val errorCode: Int = AccessTokenInterceptor.extractErrorCode(originalRequest, resultBody)
            if (errorCode == HTTP_ERROR_DEVICE_NOT_FOUND) {
                // register device again
                response.close()
                response = maybeRegister(chain, true)
            }
        }
        return response
    }

    @Throws(IOException::class)
    private fun registerDevice(chain: Interceptor.Chain, sendPushToken: Boolean): Response {
        val registerRequest = PushRegistrationRequest
            .create(
                AppContext.get(),
                ZalveroUtil.getFingerprint(),
                api.getPushToken()
            )
        val regResponse = api.registerDevice(registerRequest)
            .execute()
        // A failed registration fails the whole call with an IOException wrapping HttpException,
        // and neither flag is changed.
        if (!regResponse.isSuccessful()) {
            throw IOException(HttpException(regResponse))
        }
        // The token-sent flag is set only when a token existed. The registered flag is set after
        // every successful registration.
        if (sendPushToken) {
            api.setPushTokenSent(true)
        }
        api.setDeviceRegistered(true)

        // proceed with a request
        return checkDeviceError(chain)
    }
}
