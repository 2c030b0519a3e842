/*
 * Writes the access and refresh tokens of an OAuth token answer into the private preferences file
 * "oauth_storage".
 */
package oauth

import android.content.Context
import app.context.AppContext
import app.model.OAuthTokenResponse

/**
 * Keeps the platform's OAuth tokens in the app's preferences.
 */
class OAuthStorage(context: Context = AppContext.get()) {

    private val preferences = context.getSharedPreferences("oauth_storage", Context.MODE_PRIVATE)

    fun save(response: OAuthTokenResponse) {
        // Both keys go into one edit, so the two tokens are replaced together; apply writes to
        // disk in the background.
        preferences.edit()
            .putString(ACCESS_TOKEN, response.accessToken)
            .putString(REFRESH_TOKEN, response.refreshToken)
            .apply()
    }

    private companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
    }
}
