package app.account

import app.response.UserInfoResponse

/**
 * The "user/info" answer: the user sits under "data" ([UserInfoResponse.userInfo]).
 */
typealias UserInfo = UserInfoResponse
