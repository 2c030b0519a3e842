/*
 * Checks scanned QR text against the app scheme taken from the qrPrefix setting. parseUri accepts
 * either that scheme with host "content", or any URI with an applicationUserId query parameter.
 * parseUniqueNumberFromUri is stricter and throws instead of returning null. parseUserId builds on
 * parseUri.
 */
package qr.scan

import android.net.Uri
import settings.SettingsManager

object UserUriParser {

    /**
     * As a getter, it reads the setting again on every access, so a changed prefix applies at
     * once.
     */
    private val appScheme get() = SettingsManager.getInstance().qrPrefix

    /**
     * Parses URI from the QR code.
     * Maybe null if scheme is invalid.
     */
    fun parseUri(text: String): Uri? {
        val uri = try {
            Uri.parse(text)
        } catch (e: Exception) {
            null
        }
        if (uri == null) {
            return null
        }
        if (uri.scheme == appScheme &&
            uri.host == "content") {
            return uri
        }
        // Accepted whatever the scheme or host is.
        if (uri.queryParameterNames.contains("applicationUserId")) {
            return uri
        }
        return null
    }

    /**
     * Throws InvalidUserUriException if QR code is invalid
     */
    @Throws(InvalidUserUriException::class)
    fun parseUniqueNumberFromUri(text: String): Int {
        // Unlike parseUri there is no try/catch, so an exception from Uri.parse is not wrapped in
        // InvalidUserUriException.
        val uri = Uri.parse(text)
        if (uri.scheme != appScheme) {
            throw InvalidUserUriException()
        }
        if (uri.host != "content") {
            throw InvalidUserUriException()
        }
        val path = uri.path
        // This is a substring test, so a path such as "/users/x" also passes.
        if (path == null || !path.contains("user")) {
            throw InvalidUserUriException()
        }
        val uniqueNumberStr = uri.getQueryParameter("uniqueNumber")
                              ?: throw InvalidUserUriException()
        // For example, uniqueNumber=42 returns 42, while "12a" or a value beyond Int range throws.
        val uniqueNumber = uniqueNumberStr.toIntOrNull()
                           ?: throw InvalidUserUriException()
        return uniqueNumber
    }

    fun parseUserId(text: String): Int? {
        val uri = parseUri(text) ?: return null
        val segments = uri.pathSegments
        val path = uri.path
        return when {
            // For example, "<scheme>://content/user/57" has the segments ["user","57"] and returns
            // 57. A non-numeric second segment returns null and does not fall back to the query
            // parameter.
            path != null && path.contains("user") && segments.size >= 2 ->
                segments[1].toIntOrNull()

            uri.queryParameterNames.contains("applicationUserId") ->
                uri.getQueryParameter("applicationUserId")?.let {
                    it.toIntOrNull()
                }

            else -> null
        }
    }
}
