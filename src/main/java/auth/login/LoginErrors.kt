package auth.login

import app.context.screenOrAppContext
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import res.StringIds

/**
 * Client-side codes of the login form checks, next to ApiAuthException's e-mail format codes
 * 999001 to 999003.
 */
internal const val EMPTY_USERNAME_CODE = 999004
internal const val EMPTY_CODE_CODE = 999005

/** A malformed e-mail address: the first e-mail format error, 999001. */
internal fun ApiAuthException.Companion.invalidEmail(): ApiAuthException = createEmailFormatError001()

/** A blank password where one is required: code 40021, as the registration form's blank password. */
internal fun ApiAuthException.Companion.emptyPassword(): ApiAuthException =
    ApiAuthException(screenOrAppContext().getString(StringIds.enter_password), 40021)

internal fun ApiAuthException.Companion.emptyUsername(): ApiAuthException =
    ApiAuthException(screenOrAppContext().getString(StringIds.auth_error_empty_username), EMPTY_USERNAME_CODE)

internal fun ApiAuthException.Companion.emptyCode(): ApiAuthException =
    ApiAuthException(screenOrAppContext().getString(StringIds.auth_error_empty_code), EMPTY_CODE_CODE)
