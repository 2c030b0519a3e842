/*
 * Stores the platform login state and program lists in the "protobrain_settings_manager"
 * preferences. Scalar values are delegated properties keyed by the companion constants. The
 * program lists are kept as JSON strings through Gson. `saveCredentials` writes tokens both to
 * OAuthStorage and to these preferences, and `isLoggedIn` is derived from the stored token type
 * and access token.
 */
package app.core

import app.zalvero.IntentHelper
import util.gson
import app.model.OAuthTokenResponse
import base.AuthResponse
import oauth.OAuthStorage
import com.google.gson.reflect.TypeToken
import app.AppInstance
import prefs.SettingsBase
import singleton.SingletonHolder

class PlatformSettings(appInstance: AppInstance) : SettingsBase(IntentHelper.getSharedPreferences2(
        "protobrain_settings_manager", appInstance
)) {

    /**
     * Nullable, so an absent profile id can be told apart from a stored number.
     */
    var profileId: Int? by nullableIntSetting(PROFILE_ID)

    var accessToken: String by stringSetting(ACCESS_TOKEN_PREF)
    var refreshToken: String by stringSetting(REFRESH_TOKEN_PREF)
    var tokenType: String by stringSetting(TOKEN_TYPE_PREF)
    var platformClientId: Int? by nullableIntSetting(PLATFORM_CLIENT_ID)

    var isDebugRequests: Boolean by booleanSetting(IS_DEBUG_REQUESTS)

    /**
     * Resets every key in this preferences file, tokens included.
     */
    override fun clearAll() {
        clear()
    }

    /**
     * A missing key decodes from "[]" to an empty list.
     */
    fun getPayedPrograms(): List<Int> {
        return gson.fromJson(getString(PAYED_PROGRAMS, "[]"),
                listTokenType.type)
    }

    /**
     * Null is stored as "[]". This key is separate from PAYED_PROGRAMS.
     */
    fun setAccessPrograms(list: List<Int>?) {
        setValue(ACCESS_PROGRAMS, gson.toJson(list ?: ArrayList<Int>()))
    }

    /**
     * Whitespace-only values count as blank, so such a token means logged out.
     */
    fun isLoggedIn() : Boolean = !tokenType.isBlank() && !accessToken.isBlank()

    fun setPayedPrograms(payedPrograms: List<Int>) {
        setValue(PAYED_PROGRAMS, gson.toJson(payedPrograms))
    }

    /**
     * With null credentials nothing is written and the previous tokens stay.
     */
    fun saveCredentials(credentials: AuthResponse.Credentials?) {
        if (credentials != null) {
            // Missing fields become "". A missing access token or token type then makes
            // `isLoggedIn` false.
            val token = credentials.accessToken ?: ""
            val refreshToken = credentials.refreshToken ?: ""

            val storage = OAuthStorage()
            val response = OAuthTokenResponse()
            response.accessToken = token
            response.refreshToken = refreshToken
            storage.save(response)

            accessToken = token
            // `this.` is needed because the local `refreshToken` shadows the property.
            this.refreshToken = refreshToken
            tokenType = credentials.tokenType ?: ""
        }
    }

    companion object : SingletonHolder<PlatformSettings, AppInstance>(::PlatformSettings) {
        private const val ACCESS_PROGRAMS = "ACCESS_PROGRAMS"
        private const val PAYED_PROGRAMS = "PAYED_PROGRAMS"

        private const val ACCESS_TOKEN_PREF = "PROTOBRAIN_ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "PROTOBRAIN_REFRESH_TOKEN_PREF"
        private const val PLATFORM_CLIENT_ID = "PROTOBRAIN_PLATFORM_CLIENT_ID"
        private const val PROFILE_ID = "PROTOBRAIN_PROFILE_ID"
        private const val TOKEN_TYPE_PREF = "TOKEN_TYPE_PREF"

        private const val IS_DEBUG_REQUESTS = "IS_DEBUG_REQUESTS"

        /**
         * Gson needs the full generic type at run time, and erasure drops it from a plain class
         * reference.
         */
        private val listTokenType = object : TypeToken<ArrayList<Int>>() {}
    }
}
