/*
 * Holds a magic link's query values and is Parcelable so it can travel as an Intent extra. The
 * parser reads code, verificationToken and instance from a URI.
 */
package app.launch

import android.net.Uri
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MagickLinkData(
    val code: String,
    val verificationToken: String,
    val instance: String?
): Parcelable {

    companion object MagickLinkParser {
        // Returns null unless both code and verification token are present and not blank.
        fun parse(uri: Uri?): MagickLinkData? {
            // A null uri makes all three lookups null, so parse returns null.
            val code = uri?.getQueryParameter("code")
            val verificationToken = uri?.getQueryParameter("verificationToken")
            // Instance is optional; it may be null or blank and the link is still accepted.
            val instance = uri?.getQueryParameter("instance")
            return if (!code.isNullOrBlank() && !verificationToken.isNullOrBlank()) MagickLinkData(code, verificationToken, instance) else null
        }
    }
}
