/*
 * Server-style credential checks that signal failure by throwing ApiAuthException instead of
 * returning a result. validate runs the email check first, so a bad email is reported even when
 * the password is also bad.
 */
package auth.registration

import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import validation.EmailPatterns
import settings.SettingsManager

internal object CredentialValidator {
    fun validate(email: String, password: String) {
        validateEmail(email)
        validatePassword(password)
    }

    fun validateEmail(email: String) {
        if (!EmailPatterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw ApiAuthException.invalidEmail()
        }
    }

    /**
     * Blank is always rejected, but length and strength are checked only when
     * isValidateUserPassword2 is on. For example, "Ab1!xyz" has 7 characters and fails with
     * passwordTooShort.
     */
    private fun validatePassword(password: String) {
        if (password.isBlank()) {
            throw ApiAuthException.passwordRequired()
        }
        if (!SettingsManager.getInstance().isValidateUserPassword2) {
            return
        }
        if (password.length < 8) {
            throw ApiAuthException.passwordTooShort()
        }
        if (!isPasswordStrong(password)) {
            throw ApiAuthException.passwordTooWeak()
        }
    }

    fun isPasswordStrong(password: String): Boolean {
        var hasLowerCase = false
        var hasUpperCase = false
        var hasDigit = false
        var hasSpecialChar = false
        for (c in password) {
            // Each character sets at most one flag, the first matching branch. "Abcdef1!" sets all
            // four and passes; "abcdefg1" has no upper case or listed symbol and fails.
            when {
                Character.isLowerCase(c) -> hasLowerCase = true
                Character.isUpperCase(c) -> hasUpperCase = true
                Character.isDigit(c) -> hasDigit = true
                "~!@#$%^&*_-+=`|\\(){}[]:;\"\\'<>,.?/".contains(c) -> hasSpecialChar = true
            }
        }
        return hasLowerCase && hasUpperCase && hasDigit && hasSpecialChar
    }
}
