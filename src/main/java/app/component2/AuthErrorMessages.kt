/*
 * Turns numeric auth error codes into user-facing strings: known codes map to string resources
 * that are resolved through the screen or app context, and code 40020 instead goes through
 * getContactAdminMessage so that a configured contact-admin text can replace the bundled one.
 */
package app.component2

import app.R
import config.AppConfig
import app.context.screenOrAppContext

object AuthErrorMessages {

    /**
     * Unknown codes yield null, which getErrorMessage passes on as null; 40102 and 400401 share
     * one message.
     */
    private fun resIdForCode(code: Int): Int? = when (code) {
        40101 -> R.string.component_auth_ng_gazprom_error_wrong_email_format
        40102 -> R.string.component_auth_ng_gazprom_error_wrong_phone_format
        400401 -> R.string.component_auth_ng_gazprom_error_wrong_phone_format
        35860 -> R.string.login_or_password_not_match
        3837 -> R.string.expert_with_this_phone_doesnt_exists
        40111 -> R.string.component_zalvero_auth_email_sent
        400400 -> R.string.unable_to_send_sms
        35861 -> R.string.component_zalvero_auth_email_already_registered
        40020 -> R.string.component_auth_ng_gazprom_error_contact_admin
        else -> null
    }

    fun getErrorMessage(code: Int): String? {
        return if (code == 40020) {
            getContactAdminMessage()
        } else {
            resIdForCode(code)?.let { resId -> screenOrAppContext().getString(resId) }
        }
    }

    fun getContactAdminMessage(): String {
        val customText = AppConfig.instance().contactAdminText()
        // A null or blank configured text counts as absent, so "  " falls back to the resource
        // string.
        val customMessage = if (customText.isNullOrBlank()) null else customText
        return customMessage
            ?: screenOrAppContext().getString(R.string.component_auth_ng_gazprom_error_contact_admin)
    }
}
