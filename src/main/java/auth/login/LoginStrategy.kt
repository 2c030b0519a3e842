/*
 * Defines the shared login flow: a factory picks a concrete strategy from the screen arguments and
 * settings, and each strategy validates input, builds the matching AuthRequest and styles the
 * input field. The password rule lives in requireNonEmpty, which the code, email and username
 * strategies each call from validate.
 */
package auth.login

import android.os.Bundle
import app.auth.AuthRequest
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import settings.SettingsManager

abstract class LoginStrategy(private val passwordRequired: Boolean) {
    companion object {
        fun create(arguments: Bundle) = with(SettingsManager.getInstance()) {
            // A missing or unknown "type" falls back to email; each setting is negated, so
            // allowing login without a password makes passwordRequired false.
            when(arguments.getString("type")) {
                "email" -> EmailLoginStrategy(!isAllowEmailLoginWithoutPassword,
                    !isAuthorizationAvailableOnlyToExistingUsers,
                    !isAllowEmailRegisterWithoutPassword)
                "username" -> UsernameLoginStrategy(!isAllowUsernameLoginWithoutPassword)
                "code" -> CodeLoginStrategy(!isAllowCodeLoginWithoutPassword)
                else -> EmailLoginStrategy(!isAllowEmailLoginWithoutPassword,
                    !isAuthorizationAvailableOnlyToExistingUsers,
                    !isAllowEmailRegisterWithoutPassword)
            }

        }
    }

    abstract fun validate(login: String?, password: String?) : ValidInput
    abstract fun buildRequest(validInput: ValidInput) : AuthRequest
    abstract fun applyHint(tie: TextInputEditText, til: TextInputLayout)

    fun isRequired() = passwordRequired

    open fun requireNonEmpty(s: String?) =
        if (passwordRequired && s.isNullOrBlank()) throw ApiAuthException.emptyPassword() else s
}
