/*
 * Holds the link types that failed validation; empty means none failed.
 */
package myprofile.socials

import app.ticket.SocialLink.SocialLinkType

class ValidateResult(val errors: List<SocialLinkType>)
