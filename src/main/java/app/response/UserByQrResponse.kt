/*
 * Reads a user's info from the "data.user" path of an AuthResponse answer.
 */
package app.response

import base.AuthResponse
import com.google.gson.annotations.SerializedName

class UserByQrResponse : AuthResponse() {

    @SerializedName("data")
    val data: Data = Data()

    class Data(
        @SerializedName("user")
        val user: UserInfoResponse.UserInfo = UserInfoResponse.UserInfo()
    )
}
