package app.response

import base.AuthResponse
import ly.c_2

data class RequestCodeAnswer(
        @c_2("data") val data: TokenInfo? = null
): AuthResponse() {
    /**
     * The token defaults to an empty string, and data itself may be null.
     */
    data class TokenInfo(
        @c_2("verificationToken") val verificationToken: String = ""
    )
}
