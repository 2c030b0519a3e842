package app.consent

import settings.SettingsManager

// The names the consent rows use for calls that stand elsewhere under others.

internal fun SettingsManager.isDisplayPolicyPrivacy(): Boolean = displayPolicyPrivacy

internal fun AgreementsViewHolder.getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

/** Shows [message] as an error alert. */
internal fun AgreementsViewHolder.report(message: String) = showErrorText(message)
