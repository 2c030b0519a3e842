package app.ticket

/**
 * One entry of a "socialLinks" JSON list (title, link, value, type); the entries have the same
 * shape as a profile's social links, so they parse into [SocialLink].
 */
typealias ProfileComponent = SocialLink
