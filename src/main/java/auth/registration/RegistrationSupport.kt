package auth.registration

import app.auth.AuthRequest
import app.context.screenOrAppContext
import app.ui.base.AlertSink
import app.zalvero.api.ApiManager
import base.AuthResponse
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import io.reactivex.Single
import res.StringIds
import retrofit2.Response
import settings.SettingsManager

/**
 * Registers a new account: the sign-in call in "register" mode, which creates the user for an
 * unknown e-mail even where only existing users may sign in.
 */
internal fun ApiManager.registerUser(request: AuthRequest): Single<Response<AuthResponse>> =
    authService.getAuthTokenWithMode(request, "register")

internal val SettingsManager.isValidateUserPassword2: Boolean
    get() = isValidateUserPassword

internal val SettingsManager.isVerificationIsRequiredForNewAccount: Boolean
    get() = verificationIsRequiredForNewAccount

/** Shows [message] as an error alert through this sink. */
internal fun AlertSink.errorAlert(message: CharSequence?) {
    showErrorText(message)
}

/** A malformed e-mail address: code 999001, shown on the e-mail field. */
internal fun ApiAuthException.Companion.invalidEmail(): ApiAuthException = createEmailFormatError001()

// The password errors carry the codes the dialog shows on the password field: 40021 for a blank
// password, 40022 for one under 8 characters, 40023 for one that is not strong enough.

internal fun ApiAuthException.Companion.passwordRequired(): ApiAuthException =
    ApiAuthException(screenOrAppContext().getString(StringIds.enter_password), 40021)

internal fun ApiAuthException.Companion.passwordTooShort(): ApiAuthException = createAuth40022Exception()

internal fun ApiAuthException.Companion.passwordTooWeak(): ApiAuthException = createAuth40023Exception()
