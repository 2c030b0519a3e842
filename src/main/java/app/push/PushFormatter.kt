/*
 * Turns a push's fields into display text for a summary: recipients, target channel and scheduled
 * time. describe builds one line per recipient kind from the format helpers. Each helper returns
 * null when it has nothing to show, so listOfNotNull drops that line. Counts get a bold number
 * after their label, and a missing date or channel falls back to the not-selected string.
 */
package app.push

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import publications.Channel
import app.context.screenOrAppContext
import app.label.ChannelLabel
import app.push.model.Push
import res.StringIds
import roles.SettingsRole
import app.time.DateTimeValue
import org.threeten.bp.format.DateTimeFormatter
import settings.SettingsManager

internal object PushFormatter {
    private val DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("d MMMM yyyy H:mm")
    private val SHORT_DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("d MMMM H:mm")

    fun describe(push: Push): CharSequence {
        val context = screenOrAppContext()
        // When all users are targeted, the other recipient fields are not shown.
        if (push.isAllUsers) {
            return context.getString(StringIds.all_users)
        }

        // Order is users, roles, emails, tokens; with none present the result is an empty string.
        return listOfNotNull(
            formatUsers(push),
            formatRoles(push),
            formatEmails(push),
            formatTokens(push)
        ).joinToString(separator = "\n")
    }

    fun formatCount(labelId: Int, count: Int): CharSequence? {
        if (count <= 0) {
            return null
        }

        val countText = count.toString()
        // The non-breaking space keeps the label and the number on one line.
        val label = screenOrAppContext().getString(labelId) + "\u00A0"
        val rawText = label + countText
        val spannable = SpannableString(rawText)

        // The bold span starts at the space: for label "Emails" and count 3, rawText is "Emails"
        // plus the space plus "3", so lastIndex of label is 6 and the span covers indexes 6 to 7,
        // the space and the "3".
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            label.lastIndex,
            rawText.lastIndex + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        return spannable
    }

    fun formatTarget(ctx: Context, target: Channel?): CharSequence {
        return target?.let {
            return ChannelLabel(ctx, it).format()
        } ?: screenOrAppContext().getString(StringIds.not_selected)
    }

    fun formatDate(push: Push): CharSequence {
        return formatDateTime(push.dateTime)
    }

    fun formatDateTime(value: DateTimeValue?): CharSequence {
        // The year is dropped only when the value's offset equals the system zone's; a null value
        // makes this false and falls through to not-selected.
        val shortFormat = DateTimeValue.systemZone().offset() == value?.offset()

        return value?.let {
            (if (shortFormat) SHORT_DATE_TIME_FORMAT else DATE_TIME_FORMAT).format(it)
        } ?: screenOrAppContext().getString(StringIds.not_selected)
    }

    fun formatEmails(push: Push): CharSequence? {
        return formatEmailCount(push.emails)
    }

    fun formatEmailCount(emails: List<String>): CharSequence? {
        return formatCount(StringIds.email_selected, emails.size)
    }

    fun formatRoles(push: Push): CharSequence? {
        val roleIds = push.roleIds
        // Roles are taken from the settings list, so ids with no matching role are left out.
        val roles = SettingsManager.getInstance().getRoles().filter {
            roleIds.contains(it.id)
        }

        return joinRoleNames(roles)
    }

    fun joinRoleNames(roles: List<SettingsRole>): CharSequence? {
        // Names come from each role's string form; an empty list gives null so describe skips the
        // line.
        return roles.takeIf { it.isNotEmpty() }?.joinToString(", ")
    }

    fun formatTokens(push: Push): CharSequence? {
        return formatTokenCount(push.tokens)
    }

    fun formatTokenCount(tokens: List<String>): CharSequence? {
        return formatCount(StringIds.tokens_selected, tokens.size)
    }

    fun formatUsers(push: Push): CharSequence? {
        return formatUserCount(push.userIds)
    }

    fun formatUserCount(users: List<Int>): CharSequence? {
        return formatCount(StringIds.addressees_selected, users.size)
    }
}
