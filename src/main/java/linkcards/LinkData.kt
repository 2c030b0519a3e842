package linkcards

import androidx.annotation.DrawableRes
import app.ticket.SocialLink

/** What a link card shows: the icon of its network (null when none), its type, and its text. */
data class LinkData(
    @DrawableRes val iconRes: Int?,
    val type: SocialLink.SocialLinkType?,
    val value: String
)
