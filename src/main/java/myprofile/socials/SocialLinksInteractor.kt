/*
 * Keeps the editable social links, seeded with each initial link's text as its edit text, and lets
 * callers add, edit, remove and check them by type. getSocialLinks returns the backing list
 * itself, so callers see later changes.
 */
package myprofile.socials

import app.ticket.SocialLink
import app.ticket.SocialLink.SocialLinkType

class SocialLinksInteractor(
    initialSocialLinks: List<SocialLink>
) {

    private val socialLinks = initialSocialLinks.mapTo(mutableListOf()) {
        EditProfileSocialLinkTemp(it.link, it.link, it.type)
    }

    fun addLink(type: SocialLinkType) {
        socialLinks.add(EditProfileSocialLinkTemp("", "", type))
    }

    fun updateLink(type: SocialLinkType, link: String) {
        // Only the first entry of this type changes; with no match nothing happens, whereas
        // removeLink drops every entry of the type.
        val item = socialLinks.firstOrNull { it.type == type }
        item?.editLink = link
    }

    fun getSocialLinks(): List<EditProfileSocialLinkTemp> {
        return socialLinks
    }

    fun getAvailableTypes(): List<SocialLinkType> {
        return enumValues<SocialLinkType>().toList()
    }

    fun removeLink(type: SocialLinkType) {
        socialLinks.removeAll { it.type == type }
    }

    /**
     * Collects the types of all links that were left blank.
     */
    fun validate(): ValidateResult {
        // Entries with a null type are dropped from the result, so a blank untyped link adds no
        // error.
        val invalid = socialLinks
            .filter { it.editLink.isNullOrBlank() }
            .mapNotNullTo(mutableListOf()) { it.type }
        return ValidateResult(invalid)
    }
}
