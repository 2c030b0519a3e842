package linkcards

/** One card of a row of link cards. */
data class LinkItem(val data: LinkData)
