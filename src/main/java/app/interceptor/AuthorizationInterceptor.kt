package app.interceptor

import app.core.protobrainSettings
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import okhttp3.Interceptor
import okhttp3.Response

/** Sends "Authorization: <token type> <access token>" while the user is signed in, nothing otherwise. */
class AuthorizationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val settings = ZalveroServerInfoStorage.currentServer().protobrainSettings
        if (!settings.isLoggedIn()) {
            return chain.proceed(chain.request())
        }
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", "${settings.tokenType} ${settings.accessToken}")
                .build()
        )
    }
}
