package net.landevex

import app.api.error.ApiError
import app.api.error.ErrorResponse
import app.api2.AuthService
import app.zalvero.JsonConverter
import app.zalvero.api.ApiManager
import app.core.UserSessionManager
import logging.Logger
import app.auth.RefreshTokenRequest
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException

/**
 * An OkHttp interceptor which adds access token to headers needed when
 * calling server. For status 401 Unauthorized and 40103 Unauthorized
 * server response, provides obtaining refresh token and after successful
 * response, repeats original request.
 */
class AccessTokenInterceptor(
    private val userManager: UserSessionManager,
    private val zalveroApi: ApiManager,
    private val authApi: AuthService
) :
    Interceptor {
    private fun addAccessToken(request: Request): Request {
        val accessToken = userManager.accessToken
        return request
            .newBuilder()
            .header("X-Api-Authorization", accessToken)
            .build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authenticatedRequest = addAccessToken(request)
        val response = chain.proceed(authenticatedRequest)
        val resultBody: ResponseBody = response.body()!!
        val contentType = resultBody.contentType()
        // Drops any parameters, so "application/json; charset=utf-8" becomes "application/json".
        val contentTypeStr = if (contentType == null) null else contentType.type() + "/" + contentType.subtype()

        // check response to have 401 HTTP status code or
        // 40103 internal api code
        if (contentTypeStr != null && contentTypeStr.contains("json")) {
            val errorCode: Int = extractErrorCode(authenticatedRequest, resultBody)
            // These codes come from the JSON body's error object, not the HTTP status. 401 * 100 +
            // 3 is 40103; either it or a plain 401 triggers a token refresh.
            if (errorCode == 401 || errorCode == 401 * 100 + 3) {
                Logger.tag("ACCESS_TOKEN_INTERCEPT").log("access token is expired")
                response.close()

                // try to get refresh token and then
                // repeat original request
                val refreshToken = userManager.refreshToken
                // With no refresh token there is nothing to refresh with, so a session refresh is
                // scheduled and this call fails with IOException.
                if (refreshToken.isBlank()) {
                    // no refresh token, schedule refresh and throw IOException
                    userManager.scheduleSessionRefresh()
                    throw IOException()
                } else {
                    // try to get fresh tokens
                    val body = RefreshTokenRequest(refreshToken)
                    val refreshResult = authApi.postTokenRefresh(body).execute().body()

                    // if refresh fails with 40104 code
                    // (refresh token expired), schedule refresh
                    // and throw IOException
                    var refreshErrorCode = -1
                    val refreshError = refreshResult?.error
                    if (refreshError != null) {
                        refreshErrorCode = refreshError.code
                    }
                    // 401 * 100 + 4 is 40104, meaning the refresh token expired. A result with no
                    // error leaves -1 and falls through to storing the tokens.
                    if (refreshErrorCode == 401 * 100 + 4) {
                        Logger.tag("ACCESS_TOKEN_INTERCEPT").log("refresh token is expired")
                        userManager.scheduleSessionRefresh()
                        throw IOException()
                    }

                    // otherwise, store fresh tokens
                    Logger.tag("ACCESS_TOKEN_INTERCEPT").log("access token is refreshed")
                    zalveroApi.handleAuthResult(refreshResult ?: throw IOException())

                    // update access token in headers
                    // of original request and repeat it
                    val repeatedRequest = addAccessToken(authenticatedRequest)
                    return chain.proceed(repeatedRequest)
                }
            }
        }
        return response
    }

    companion object {
        // Parse the API error code from the response body and return it
        fun extractErrorCode(request: Request, resultBody: ResponseBody): Int {
            // do not try to search json field if buffer is
            // too big or search would be too slow
            val resultBuffer: Buffer = resultBody.source().also { it.request(Long.MAX_VALUE) }.buffer()
            // Bodies over 10 * 1024 = 10240 bytes are not parsed and report -1.
            if (resultBuffer.size() > 10 * 1024) {
                return -1
            }
            Logger.d("Extracting buffer from url=" + request.url() + ", bufferSize=" + resultBuffer.size())
            val json: String = resultBuffer.clone().readUtf8()
            val resp: ApiError? = JsonConverter.fromJson(json, ErrorResponse::class.java).error
            if (resp != null) {
                return resp.code
            }
            return -1
        }
    }
}
