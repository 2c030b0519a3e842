package app.auth

import app.launch.MagickLinkData
import app.model.OAuthTokenResponse
import com.google.gson.annotations.SerializedName

/**
 * Body of the "auth" call. Only the fields of the chosen login way are set; Gson leaves the null
 * ones out of the JSON.
 */
class AuthRequest private constructor(
    @field:SerializedName("email") val email: String? = null,
    @field:SerializedName("username") val username: String? = null,
    @field:SerializedName("code") val code: String? = null,
    @field:SerializedName("password") val password: String? = null,
    @field:SerializedName("verificationToken") val verificationToken: String? = null,
    @field:SerializedName("leaderIdToken") val leaderIdToken: String? = null,
    @field:SerializedName("firebaseToken") val firebaseToken: String? = null
) {

    companion object {
        fun create(email: String, password: String?) = byEmail(email, password)

        fun byEmail(email: String, password: String?) = AuthRequest(email = email, password = password)

        fun byUsername(username: String, password: String?) = AuthRequest(username = username, password = password)

        fun byCode(code: String, password: String?) = AuthRequest(code = code, password = password)

        fun forMagicLink(data: MagickLinkData) =
            AuthRequest(code = data.code, verificationToken = data.verificationToken)

        /** A phone sign-in: the SMS code and the token the code request answered. */
        fun forPhoneCode(code: String?, verificationToken: String?) =
            AuthRequest(code = code, verificationToken = verificationToken)

        /** A sign-in with the access token of the external OAuth provider. */
        fun forLeaderId(token: OAuthTokenResponse) = AuthRequest(leaderIdToken = token.accessToken)

        /** A phone sign-in verified by Firebase: the ID token of the Firebase user. */
        fun forFirebase(idToken: String?) = AuthRequest(firebaseToken = idToken)
    }
}
