package net.landevex

import android.content.Context
import android.content.SharedPreferences
import app.auth.PushRegistrationRequest
import app.context.AppContext
import app.network.ApiCall
import app.zalvero.api.ApiManager

// The device registration state, kept across restarts. The build has no push messaging SDK, so
// no push token is ever stored and the token reads as "".

private const val PREFS_NAME = "device_registration"
private const val KEY_PUSH_TOKEN = "push_token"
private const val KEY_REGISTERED = "device_registered"
private const val KEY_TOKEN_SENT = "push_token_sent"

private val registrationPrefs: SharedPreferences
    get() = AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

internal fun ApiManager.getPushToken(): String = registrationPrefs.getString(KEY_PUSH_TOKEN, null).orEmpty()

internal fun ApiManager.isDeviceRegistered(): Boolean = registrationPrefs.getBoolean(KEY_REGISTERED, false)

internal fun ApiManager.setDeviceRegistered(registered: Boolean) {
    registrationPrefs.edit().putBoolean(KEY_REGISTERED, registered).apply()
}

internal fun ApiManager.isPushTokenSent(): Boolean = registrationPrefs.getBoolean(KEY_TOKEN_SENT, false)

internal fun ApiManager.setPushTokenSent(sent: Boolean) {
    registrationPrefs.edit().putBoolean(KEY_TOKEN_SENT, sent).apply()
}

/** The "device" call that registers this device with the server. */
internal fun ApiManager.registerDevice(request: PushRegistrationRequest): ApiCall<Void> =
    deviceService.postDeviceData(request)
