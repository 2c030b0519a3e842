/*
 * Gson fills both tokens from the JSON answer; each stays null when its field is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * The OAuth token endpoint's answer.
 */
class OAuthTokenResponse {

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null
}
