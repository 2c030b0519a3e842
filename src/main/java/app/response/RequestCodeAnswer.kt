/*
 * Models the authenticated reply to a code request, whose optional data carries a verification
 * token.
 */
package app.response

import base.AuthResponse
import com.google.gson.annotations.SerializedName

data class RequestCodeAnswer(
        @SerializedName("data") val data: TokenInfo? = null
): AuthResponse() {
    data class TokenInfo(
        @SerializedName("verificationToken") val verificationToken: String = ""
    )
}
