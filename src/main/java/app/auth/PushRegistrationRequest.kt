package app.auth

import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Body of the "device" call: registers this device (by its fingerprint) and its push token.
 */
class PushRegistrationRequest(
    @field:SerializedName("fingerprint") val fingerprint: String,
    @field:SerializedName("pushToken") val pushToken: String?,
    @field:SerializedName("platform") val platform: String,
    @field:SerializedName("appVersion") val appVersion: String?,
    @field:SerializedName("deviceModel") val deviceModel: String?,
    @field:SerializedName("osVersion") val osVersion: String?
) {

    companion object {
        /**
         * A blank push token is sent as null, so the server keeps the device without push.
         */
        fun create(context: Context, fingerprint: String, pushToken: String?): PushRegistrationRequest {
            val appVersion = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                null
            }
            return PushRegistrationRequest(
                fingerprint = fingerprint,
                pushToken = pushToken?.takeIf { it.isNotBlank() },
                platform = "android",
                appVersion = appVersion,
                deviceModel = Build.MODEL,
                osVersion = Build.VERSION.RELEASE
            )
        }
    }
}
