package ui.auth

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.auth.phone.PhoneSmsFragment
import auth.login.LoginFragment
import magiclink.MagicLinkFragment
import res.StringIds

/**
 * One login tab: its [position], the login [type] it offers, and the page made for it, which gets
 * [arguments] and calls [onAuthorized] once the user is signed in.
 */
class AuthTabItem private constructor(
    val position: Int,
    val type: AuthType,
    private val onAuthorized: () -> Unit,
    private val arguments: Bundle
) {

    @get:StringRes
    val titleRes: Int
        get() = when (type) {
            AuthType.EMAIL_CODE -> StringIds.auth_tab_email_code
            AuthType.EMAIL -> StringIds.auth_tab_email
            AuthType.MAGIC_LINK -> StringIds.auth_tab_magic_link
            AuthType.PHONE -> StringIds.auth_tab_phone
            AuthType.WEB -> StringIds.auth_tab_web
            AuthType.SPBILF -> StringIds.auth_tab_spbilf
            AuthType.OSTROV -> StringIds.auth_tab_ostrov
            AuthType.USERNAME -> StringIds.auth_tab_username
            AuthType.CODE -> StringIds.auth_tab_code
        }

    /**
     * The page for the login type: magic link, phone, or the login form of the e-mail, username and
     * code ways; the other types get an empty page.
     */
    fun createFragment(): Fragment = when (type) {
        AuthType.MAGIC_LINK -> MagicLinkFragment().also {
            it.arguments = arguments
            it.completionAction = onAuthorized
        }
        AuthType.PHONE -> PhoneSmsFragment.create(arguments).also { it.setOnBackListener(onAuthorized) }
        AuthType.USERNAME, AuthType.CODE, AuthType.EMAIL -> LoginFragment().also {
            it.arguments = arguments
            it.onAuthorized = onAuthorized
        }
        else -> Fragment().also { it.arguments = arguments }
    }

    companion object {
        fun create(position: Int, type: AuthType, onAuthorized: () -> Unit, arguments: Bundle): AuthTabItem =
            AuthTabItem(position, type, onAuthorized, arguments)
    }
}
