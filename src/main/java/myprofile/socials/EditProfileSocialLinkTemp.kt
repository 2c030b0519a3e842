/*
 * Holds one editable social link; toSocialLink passes its edit text, or empty when null, with the
 * type.
 */
package myprofile.socials

import app.ticket.SocialLink
import app.ticket.SocialLink.SocialLinkType

data class EditProfileSocialLinkTemp(
    private val link: String?,
    var editLink: String?,
    val type: SocialLinkType?
) {
    fun toSocialLink(): SocialLink {
        val link = editLink.orEmpty()
        return SocialLink(link, link, link, type)
    }
}
