/*
 * Keeps HTTP cookies in memory in a map from a normalized URI to a set of cookies, and mirrors
 * every change into private shared preferences so they survive restarts; the constructor reloads
 * them. It serves both java.net's CookieStore and OkHttp's CookieJar: OkHttp cookies are converted
 * to HttpCookie on save and back on load, so both paths share one map. Lookups match stored keys
 * by host suffix and path prefix and purge expired cookies as they go. Every CookieStore method is
 * synchronized on the instance, and the CookieJar methods delegate to them.
 */
package app.zalvero.api

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException

class PersistentCookieStore(context: Context) : CookieStore, CookieJar {

    private val prefs: SharedPreferences = context.getSharedPreferences(SP_COOKIE_STORE, Context.MODE_PRIVATE)

    /**
     * Keyed by the URI from normalizeCookieUri; each HashSet holds one cookie per name, domain and
     * path, since HttpCookie equality compares those.
     */
    private val cookiesByUri = HashMap<URI, HashSet<HttpCookie>>()

    /**
     * True for the same host or any subdomain of it: stored b.c matches a.b.c but not ab.c,
     * because the suffix must start with a dot.
     */
    private fun isDomainMatch(storedHost: String, requestHost: String): Boolean {
        return  (requestHost == storedHost || requestHost.endsWith(".$storedHost"))
    }

    /**
     * A request path matches when it equals the stored path or extends it at a segment boundary:
     * stored /api matches /api/x but not /apix, and stored /api/ matches /api/x.
     */
    private fun isPathPrefixMatch(storedPath: String, requestPath: String): Boolean {
        return (requestPath == storedPath
            || (requestPath.startsWith(storedPath) && (storedPath[storedPath.length - 1] == '/' || requestPath.substring(storedPath.length)[0] == '/')))
    }

    /**
     * Scans every key rather than looking up one host, and unions the cookies in a HashSet so a
     * cookie found under several matching keys is returned once. Its only callers are
     * synchronized, which matters because it mutates the stored sets.
     */
    private fun findMatchingCookies(uri: URI): MutableList<HttpCookie> {
        val targetCookies = HashSet<HttpCookie>()

        // Expired cookies are dropped from the result, from cookiesByUri and from preferences,
        // under the key they were stored with.
        cookiesByUri
            .keys.asSequence()
            .filter { isDomainMatch(it.host, uri.host) }
            .filter { isPathPrefixMatch(it.path, uri.path) }
            .forEach { key ->
                val stored = cookiesByUri[key] ?: return@forEach
                val expired = stored.filter { it.hasExpired() }
                if (expired.isNotEmpty()) {
                    stored.removeAll(expired)
                    removeCookiesFromStorage(key, expired)
                }
                targetCookies.addAll(stored)
            }

        return ArrayList(targetCookies)
    }

    init {
        loadCookies()
    }

    private fun normalizeCookieUri(reqUri: URI, cookie: HttpCookie): URI {
        return if (cookie.domain != null) {
            var uri = reqUri

            val cookieDomain = if (cookie.domain[0] == '.') cookie.domain.substring(1) else cookie.domain
            try {
                uri = URI(reqUri.scheme ?: "http", cookieDomain, cookie.path ?: "/", null)
            } catch (ex: URISyntaxException) {
                Timber.w(ex)
            }
            uri
        } else reqUri
    }

    // Keys are stored as "<uri>|<cookie name>"
    private fun loadCookies() {
        // A key whose URI fails to parse is skipped; a value that decodes to null still creates an
        // empty set for its URI.
        val all = prefs.all
        all.entries.forEach { (key, value) ->
            val host = key.split("|", limit = 2)[0]
            try {
                val uri = URI(host)
                val cookie: HttpCookie? = CookieSerializer().decode(value as String)
                val cookiesFromStorage = cookiesByUri.getOrPut(uri) { HashSet() }
                cookie?.let { cookiesFromStorage.add(it) }
            } catch (e: URISyntaxException) {
                Timber.w(e)
            }
        }
    }

    /**
     * Only name, value, domain, path and the secure and http-only flags are carried across.
     */
    private fun toOkHttpCookie(cookie: HttpCookie): Cookie {
        val builder = Cookie.Builder()
            .name(cookie.name)
            .value(cookie.value)
            .domain(cookie.domain)
            .path(cookie.path)
        if (cookie.secure) builder.secure()
        if (cookie.isHttpOnly) builder.httpOnly()
        return builder.build()
    }

    /**
     * Expiry and flags are copied. A cookie without an expiry keeps HttpCookie's default max age,
     * and one already past its expiry gets a max age of 0, so hasExpired() is true for it.
     */
    private fun fromOkHttpCookie(okCookie: Cookie): HttpCookie {
        val cookie = HttpCookie(okCookie.name(), okCookie.value())
        cookie.domain = okCookie.domain()
        cookie.path = okCookie.path()
        cookie.secure = okCookie.secure()
        cookie.isHttpOnly = okCookie.httpOnly()
        if (okCookie.persistent()) {
            // Example: expiresAt 90,500 ms ahead gives maxAge 90, the integer division dropping
            // the fraction.
            cookie.maxAge = ((okCookie.expiresAt() - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        }
        return cookie
    }

    private fun clearStorage() {
        prefs.edit().clear().apply()
    }

    private fun removeFromStorage(uri: URI, cookie: HttpCookie) {
        prefs.edit().remove(uri.toString() + "|" + cookie.name).apply()
    }

    /**
     * Batches all removals into one editor and a single apply.
     */
    private fun removeCookiesFromStorage(uri: URI, cookies: List<HttpCookie>) {
        val editor = prefs.edit()
        cookies.forEach { cookie ->
            editor.remove(uri.toString() + "|" + cookie.name)
        }
        editor.apply()
    }

    private fun saveToStorage(uri: URI, cookie: HttpCookie) {
        // The same URI and name pair overwrites an earlier entry, matching the in-memory
        // replacement in add.
        prefs.edit().putString(uri.toString() + "|" + cookie.name, CookieSerializer().encode(cookie)).apply()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
        val uri = url.uri()
        // Each cookie is keyed inside add by its own domain, so the request URL only supplies the
        // scheme and the fallback key.
        val httpCookies = cookies.map(::fromOkHttpCookie)
        // Сохраняем все через add (который автоматически пишет в Prefs)
        httpCookies.forEach {
            add(uri, it)
        }
    }

    @Synchronized
    override fun add(uri: URI, cookie: HttpCookie) {
        val cookieUri = normalizeCookieUri(uri, cookie)
        val cookiesFromMemory = cookiesByUri.getOrPut(cookieUri) { HashSet() }
        // HashSet.add keeps an existing equal element, so the old cookie is removed first to let
        // the new value and expiry replace it.
        cookiesFromMemory.remove(cookie)

        cookiesFromMemory.add(cookie)

        saveToStorage(cookieUri, cookie)
    }

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val uri = url.uri()

        // Secure cookies are sent only over HTTPS; get also purges expired cookies before they are
        // converted.
        return get(uri).filter { !it.secure || url.isHttps }.map(::toOkHttpCookie).toMutableList()
    }

    @Synchronized
    override fun get(uri: URI): MutableList<HttpCookie> {

        return findMatchingCookies(uri)
    }

    @Synchronized
    override fun getCookies(): MutableList<HttpCookie> {
        val cookies = ArrayList<HttpCookie>()

        // Each key's own lookup is concatenated without removing repeats, so a cookie stored under
        // a parent-domain key appears once for each key it matches.
        cookiesByUri.keys.forEach {
            cookies.addAll(findMatchingCookies(it))
        }
        return cookies
    }

    @Synchronized
    override fun getURIs(): MutableList<URI> {
        return cookiesByUri.keys.toMutableList()
    }

    @Synchronized
    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        // Only the exact key is searched, so the URI must be the normalized one the cookie was
        // stored under; an unknown key gives false.
        val result = cookiesByUri
            .get(uri)
            ?.remove(cookie)
            ?: false

        if (result) {
            removeFromStorage(uri, cookie)
        }
        return result
    }

    @Synchronized
    override fun removeAll(): Boolean {
        cookiesByUri.clear()
        clearStorage()
        // Reports true even when nothing was stored.
        return true
    }

    companion object {
        private const val SP_COOKIE_STORE = "cookieStore"
    }
}
