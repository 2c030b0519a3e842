package app.zalvero

import android.net.Uri
import app.core.UserSessionManager
import features.FeatureFlags
import app.ticket.LoyaltyInfo
import settings.SettingsManager

/**
 *
 * Responsible for building share link URLs based on the user session
 *
 */
object ShareLinkBuilder {

    private val baseUrl get() = SettingsManager.getInstance().qrPrefix

    val shareLink get() = buildShareUrl(null)

    /**
     *
     * Creates a URL for sharing, using the user's public link and unique number.
     * If the public link isn't defined, use their user ID.
     * If loyalty info is provided, then include it as the loyalty parameter.
     *
     * @param loyaltyInfo - the loyalty info to include, or null
     * @return a share link URL with the path/user ID and unique number, including loyalty info if provided
     *
     */
    fun buildShareUrl(loyaltyInfo: LoyaltyInfo?): String? {
        val userSession = UserSessionManager.getInstance()
        val publicLink = userSession.userInfo.publicLink.takeIf { !it.isNullOrBlank() }

        // Only the public link is shared when the QR link alone should be shown
        if (FeatureFlags.isEnabled("showOnQROnlyQRLink") == true) {
            // This may return null, and the unique number and loyalty info are never added on this
            // path.
            return publicLink
        }

        val userId = userSession.userId

        // Zero or negative numbers leave the uniqueNumber parameter out.
        val uniqueNumber = userSession.myUniqueNumber.takeIf { it > 0 }

        val baseUrlBuilder = if (publicLink == null) {
            // The QR prefix is set as the URI scheme, so a ':' follows it in the built string.
            Uri.Builder()
                .scheme(baseUrl)
                .appendEncodedPath("/content/user/$userId")
        } else {
            Uri.Builder()
                .appendEncodedPath(publicLink)
                .appendQueryParameter("applicationUserId", userId.toString())
        }

        if (uniqueNumber != null) {
            baseUrlBuilder.appendQueryParameter("uniqueNumber", uniqueNumber.toString())
        }

        if (loyaltyInfo != null) {
            // Query order is fixed: applicationUserId (public-link form only), then uniqueNumber,
            // then loyalty.
            baseUrlBuilder.appendQueryParameter("loyalty", loyaltyInfo.id)
        }

        return baseUrlBuilder.build().toString()
    }
}
