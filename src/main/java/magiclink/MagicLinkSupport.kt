package magiclink

import app.alerts.AlertBus
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException

// The names the magic-link page uses for calls that stand elsewhere under others.

/** The error for an e-mail address that is missing or not well formed. */
internal fun ApiAuthException.Companion.emailNotValid(): ApiAuthException = ApiAuthException.createEmailFormatError001()

/** Shows the alert for [error]. */
internal fun AlertBus.logError(error: Throwable) = showError(error)
