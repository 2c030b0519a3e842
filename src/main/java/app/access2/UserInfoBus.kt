package app.access2

import app.zalvero.api.ApiManager
import app.user.UserInfo
import h30.r_2
import i40.c_2
import n30.g_2
import retrofit2.Response

object UserInfoBus {

    private val userInfoUpdates: c_2<UserInfo> = c_2.t1()

    fun observeUserInfo(): r_2<UserInfo> {
        return userInfoUpdates.i0()
    }

    /**
     * A response with no body throws a NullPointerException here instead of emitting null.
     */
    private fun toUserInfo(v: Response<UserInfo>): UserInfo {
        return v.body()!!
    }

    // Loads the user info and publishes it to the observers.
    fun refreshUserInfo() {
        ApiManager.holder.value
                .userInfo
                .v { UserInfoBus.toUserInfo(it) }
                .G(g_2<UserInfo> { userInfoUpdates.d(it) }, g_2<Throwable> { ba0.a_2.g(it) })
    }
}
