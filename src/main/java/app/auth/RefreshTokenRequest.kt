package app.auth

import com.google.gson.annotations.SerializedName

/**
 * The body of the token refresh call (PUT auth).
 */
class RefreshTokenRequest(
    @SerializedName("refreshToken") val refreshToken: String
)
