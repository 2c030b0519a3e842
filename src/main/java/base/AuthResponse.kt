package base

import app.api.error.ErrorResponse
import com.google.gson.annotations.SerializedName

/**
 * The base of the server's JSON answers: the "error" object of [ErrorResponse] plus the token
 * fields, which only the sign-in and token-refresh answers fill.
 */
open class AuthResponse : ErrorResponse() {

    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("user")
    var user: AuthTokenInfo? = null

    @SerializedName("protobrainAuthResponse")
    var protobrainAuthResponse: Credentials? = null

    /**
     * The signed-in user as the sign-in answer names it.
     */
    class AuthTokenInfo {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("name")
        var name: String? = null
    }

    /**
     * Tokens for the platform service, stored by PlatformSettings.saveCredentials.
     */
    class Credentials {
        @SerializedName("accessToken")
        var accessToken: String? = null

        @SerializedName("refreshToken")
        var refreshToken: String? = null

        @SerializedName("tokenType")
        var tokenType: String? = null
    }
}
