/*
 * Declares Retrofit endpoints for requesting a phone code, issuing and refreshing auth tokens, and
 * exchanging an OAuth code. Paths come from file-private constants below the interface, which are
 * compile-time constants that annotations can use. Token calls share the auth path: POST issues a
 * token, in variants with force=true or a mode query, and PUT refreshes it through ApiCall instead
 * of a Single.
 */
package app.api2

import app.auth.AuthRequest
import base.AuthResponse
import app.auth.RefreshTokenRequest
import app.model.OAuthTokenResponse
import app.network.ApiCall
import app.response.RequestCodeAnswer
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AuthService {
    @GET(USER_CODE)
    fun getUserCode(
        @Query("phone_number") phoneNumber: String?
    ): Single<RequestCodeAnswer>

    /**
     * force=true is fixed in the path string, so this is getAuthToken's request with that flag
     * added.
     */
    @POST("auth?force=true")
    fun getAuthTokenForced(@Body authorizeAction: AuthRequest?): Single<Response<AuthResponse>>

    @POST(USER_AUTH)
    fun getAuthToken(@Body authorizeAction: AuthRequest?): Single<Response<AuthResponse>>

    /**
     * A null mode drops the query, which makes the request the same as getAuthToken.
     */
    @POST(USER_AUTH)
    fun getAuthTokenWithMode(
        @Body authorizeAction: AuthRequest?,
        @Query("mode") mode: String?
    ): Single<Response<AuthResponse>>

    /**
     * Posts the four fields form-encoded to the URL passed at call time; an absolute URL replaces
     * the base URL. A null field is left out of the form.
     */
    @FormUrlEncoded
    @POST
    fun getOauthToken(
        @Url url: String?,
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("code") code: String?,
        @Field("grant_type") grantType: String?
    ): Single<Response<OAuthTokenResponse?>?>?

    @PUT(USER_AUTH)
    fun postTokenRefresh(
        @Body variable: RefreshTokenRequest?
    ): ApiCall<AuthResponse>
}

private const val USER_CODE = "user/code"
private const val USER_AUTH = "auth"
