/*
 * Pulls the userInfo part out of a UserInfoResponse, for use as a mapper function.
 */
package app.core

import app.response.UserInfoResponse

internal object UserInfoDataGetter {
    operator fun get(response: UserInfoResponse): UserInfoResponse.UserInfo {
        return response.userInfo;
    }
}
