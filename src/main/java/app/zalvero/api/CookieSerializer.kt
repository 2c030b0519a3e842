/*
 * Stores a cookie as a JSON object holding its name, value, domain, path, max age, secure and
 * HttpOnly flags and version, and rebuilds a cookie from that object.
 */
package app.zalvero.api

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpCookie

/**
 * Turns a cookie into one stored string and back. [decode] returns null for a string it cannot read.
 */
class CookieSerializer {

    fun encode(cookie: HttpCookie): String {
        return JSONObject()
            .put(NAME, cookie.name)
            .put(VALUE, cookie.value)
            .put(DOMAIN, cookie.domain)
            .put(PATH, cookie.path)
            .put(MAX_AGE, cookie.maxAge)
            .put(SECURE, cookie.secure)
            .put(HTTP_ONLY, cookie.isHttpOnly)
            .put(VERSION, cookie.version)
            .toString()
    }

    fun decode(encoded: String): HttpCookie? {
        return try {
            val json = JSONObject(encoded)
            // Only the name is required; a missing value becomes empty.
            HttpCookie(json.getString(NAME), json.optString(VALUE, "")).apply {
                // JSONObject.put drops a key whose value is null, so a cookie without a domain or
                // path is stored without one, and these checks leave it unset.
                if (json.has(DOMAIN)) domain = json.getString(DOMAIN)
                if (json.has(PATH)) path = json.getString(PATH)
                // Missing fields fall back to a max age of -1, which HttpCookie treats as lasting
                // for the session, not secure, not HttpOnly, and version 1.
                maxAge = json.optLong(MAX_AGE, -1)
                secure = json.optBoolean(SECURE, false)
                isHttpOnly = json.optBoolean(HTTP_ONLY, false)
                version = json.optInt(VERSION, 1)
            }
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private companion object {
        const val NAME = "name"
        const val VALUE = "value"
        const val DOMAIN = "domain"
        const val PATH = "path"
        const val MAX_AGE = "maxAge"
        const val SECURE = "secure"
        const val HTTP_ONLY = "httpOnly"
        const val VERSION = "version"
    }
}
