/*
 * Builds every outgoing request with extra headers and then passes it down the chain. The API key,
 * the debug flag and the device fingerprint are always added. Authorization and workspace headers
 * are added only when their conditions hold.
 */
package net.landevex

import app.zalvero.ZalveroUtil
import app.core.ProtobrainSettings
import okhttp3.Interceptor
import okhttp3.Response
import settings.SettingsManager

/**
 * An OkHttp interceptor which adds API key, fingerprint, authorization
 * and workspace headers to requests.
 */
class ApiHeadersInterceptor(private val protobrainSettingsManager: ProtobrainSettings) : Interceptor {

    companion object {
        val X_API_KEY = "YOUR_API_KEY"
        val X_API_IGNORE_ASYNC = "x-api-ignore-async"
    }

    @Throws(java.io.IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The X_API_IGNORE_ASYNC header carries the debug-requests setting as the text "true" or
        // "false".
        var original = originalRequest.newBuilder()
            .addHeader("X-API-KEY", X_API_KEY)
            .addHeader(X_API_IGNORE_ASYNC, protobrainSettingsManager.isDebugRequests.toString())
            .addHeader("X-API-Fingerprint", ZalveroUtil.getFingerprint())

        if (protobrainSettingsManager.isLoggedIn()) {
            // The value is the token type and the access token joined by one space, e.g. type
            // Bearer and token abc give "Bearer abc".
            val authKey =
                "${protobrainSettingsManager.tokenType} ${protobrainSettingsManager.accessToken}"
            original = original.addHeader("Authorization", authKey)
        }

        val workspaceId = SettingsManager.getInstance().fireWorkspaceId
        // A blank or empty workspace id adds no X-Api-Workspace header. The builder changes in
        // place, so the call's result need not be assigned.
        if (workspaceId.isBlank().not()) {
            original.addHeader("X-Api-Workspace", workspaceId)
        }

        return chain.proceed(original.build())
    }
}
