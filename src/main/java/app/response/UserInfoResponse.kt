/*
 * Models an authenticated user-info reply whose data object becomes a nested UserInfo holding
 * identity fields, role ids, groups, and access and profile types taken from user.UserInfo.
 * Missing fields fall back to zero, null or empty defaults, and two top-level getters forward to
 * the access and profile values.
 */
package app.response

import base.AuthResponse
import com.google.gson.annotations.SerializedName

class UserInfoResponse(
        @SerializedName("data") val userInfo: UserInfo = UserInfo()
): AuthResponse() {

    data class UserInfo(
            @SerializedName("id") val id: Int = 0,
            @SerializedName("email") val email: String? = null,
            @SerializedName("firstName") val firstName: String? = null,
            @SerializedName("phone") val phone: String? = null,
            @SerializedName("roles") val roles: List<Int> = emptyList(),
            @SerializedName("groups") val groups: List<Group> = emptyList(),
            @SerializedName("uniqueNumber") val uniqueNumber: Int = 0,
            @SerializedName("publicLink") val publicLink: String? = null,
            @SerializedName("access") val access: user.UserInfo.Access = user.UserInfo.Access(),
            @SerializedName("profile") val profile: user.UserInfo.Profile = user.UserInfo.Profile()
    )

    /**
     * These read straight through to userInfo and have no backing field, so Gson neither fills nor
     * writes them.
     */
    val access: user.UserInfo.Access get() = userInfo.access
    val profile: user.UserInfo.Profile get() = userInfo.profile

    /**
     * A group carries only its id, which defaults to 0.
     */
    data class Group(@SerializedName("id") val id: Int = 0)
}
