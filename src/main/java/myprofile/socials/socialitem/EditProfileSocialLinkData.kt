package myprofile.socials.socialitem

import app.ticket.SocialLink.SocialLinkType

/** One row of the profile's social links: its network, the link typed so far and whether it is blank on save. */
data class EditProfileSocialLinkData(
    val type: SocialLinkType,
    val link: String?,
    val isInvalid: Boolean
)
