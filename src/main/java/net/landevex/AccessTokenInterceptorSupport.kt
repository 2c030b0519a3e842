package net.landevex

import app.core.PlatformSettings
import app.core.UserSessionManager
import app.zalvero.api.ApiManager
import base.AuthResponse

/**
 * Stores the tokens of a sign-in or token-refresh answer in the current session; a missing token
 * is stored as "".
 */
internal fun ApiManager.handleAuthResult(result: AuthResponse) {
    val session = UserSessionManager.getInstance()
    session.accessToken = result.accessToken ?: ""
    session.refreshToken = result.refreshToken ?: ""
    result.user?.let(session::saveUser)
    PlatformSettings.getInstance().saveCredentials(result.protobrainAuthResponse)
}
