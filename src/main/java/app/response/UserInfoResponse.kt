package app.response

import base.AuthResponse
import ly.c_2

class UserInfoResponse(
        @c_2("data") val userInfo: UserInfo = UserInfo()
): AuthResponse() {

    /**
     * email, firstName and phone may be null; id and uniqueNumber default to 0.
     */
    data class UserInfo(
            @c_2("id") val id: Int = 0,
            @c_2("email") val email: String? = null,
            @c_2("firstName") val firstName: String? = null,
            @c_2("phone") val phone: String? = null,
            @c_2("uniqueNumber") val uniqueNumber: Int = 0
    )
}
