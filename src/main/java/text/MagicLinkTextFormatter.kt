package text

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.R
import app.zalvero.IntentHelper
import settings.SettingsManager

/**
 * Texts of the sign-in pages: the magic-link description, the contact-the-administrator line with
 * its support dialog, and the consent lines. Links in them work when the TextView has a
 * LinkMovementMethod.
 */
object MagicLinkTextFormatter {

    /**
     * The magic-link page's description; with a support [email] it ends with a line to write to
     * it, the address linked as mailto.
     */
    fun getMagicLinkText(ctx: Context, email: String?): CharSequence {
        val text = SpannableStringBuilder(ctx.getString(R.string.magic_link_description))
        if (!email.isNullOrBlank()) {
            text.append("\n").append(ctx.getString(R.string.magic_link_write_to_support)).append(" ")
            appendSpanned(text, email, URLSpan("mailto:$email"))
        }
        return text
    }

    /**
     * The line under the phone form: "Trouble signing in?" and a link that runs [onContactClick].
     * [email] is the support address the dialog offers; the line is the same without one.
     */
    fun format(ctx: Context, email: String?, onContactClick: () -> Unit): CharSequence {
        val text = SpannableStringBuilder(ctx.getString(R.string.auth_trouble_signing_in)).append(" ")
        appendSpanned(text, ctx.getString(R.string.auth_contact_admin_link), object : ClickableSpan() {
            override fun onClick(widget: View) = onContactClick()
        })
        return text
    }

    /**
     * Tells the user to give [phone] to the administrator; with a support [email] it offers to
     * write there, the phone number already in the message.
     */
    fun showSupportDialog(activity: Activity, email: String?, phone: String) {
        val builder = AlertDialog.Builder(activity).setTitle(R.string.auth_contact_admin_title)
        if (email.isNullOrBlank()) {
            builder.setMessage(activity.getString(R.string.auth_contact_admin_message, phone))
                .setPositiveButton(android.R.string.ok, null)
        } else {
            builder.setMessage(activity.getString(R.string.auth_contact_admin_email_message, email, phone))
                .setPositiveButton(R.string.auth_contact_admin_write) { _, _ ->
                    IntentHelper.sendEmail(activity, email, activity.getString(R.string.auth_contact_admin_email_text, phone))
                }
                .setNegativeButton(android.R.string.cancel, null)
        }
        builder.show()
    }

    /** The personal-data consent line, linked to the project's document when it has one. */
    fun formatAgreement(ctx: Context): CharSequence =
        linked(ctx.getString(R.string.auth_agreement_text), SettingsManager.instance.privacyPolicyDocUrl)

    /** The privacy-policy consent line; null when the project does not show the policy. */
    fun formatPolicy(ctx: Context): CharSequence? {
        val settings = SettingsManager.instance
        if (!settings.displayPolicyPrivacy) return null
        return linked(ctx.getString(R.string.auth_policy_text), settings.privacyPolicyUrl)
    }

    private fun linked(text: String, url: String?): CharSequence {
        if (url.isNullOrBlank()) return text
        return SpannableString(text).apply { setSpan(URLSpan(url), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    private fun appendSpanned(text: SpannableStringBuilder, part: String, span: Any) {
        val start = text.length
        text.append(part)
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
