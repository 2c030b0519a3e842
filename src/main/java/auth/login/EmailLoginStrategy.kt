/*
 * Handles sign-in by email address: validate checks the address format and the password,
 * buildRequest wraps the checked pair into an email request, and applyHint prepares the input
 * field.
 */
package auth.login

import android.text.InputType
import app.auth.AuthRequest
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import res.StringIds
import validation.EmailPatterns

class EmailLoginStrategy(passwordRequired: Boolean, val emailEnabled: Boolean, val passwordEnabled: Boolean) : LoginStrategy(passwordRequired) {
    /**
     * A null login and one the address pattern rejects both throw invalidEmail, so only matching
     * text reaches ValidInput; the password check comes after the address check.
     */
    override fun validate(login: String?, password: String?) : ValidInput {
        login ?: throw ApiAuthException.invalidEmail()
        if (!EmailPatterns.EMAIL_ADDRESS.matcher(login).matches()) throw ApiAuthException.invalidEmail()
        return ValidInput(login, requireNonEmpty(password))
    }

    override fun buildRequest(validInput: ValidInput) = AuthRequest.byEmail(validInput.login, validInput.password)

    override fun applyHint(tie: TextInputEditText, til: TextInputLayout) {
        til.setHint(til.context.getString(StringIds.email_password_strategy_hint))
        // Switches the field to the email address text variation, which selects an email keyboard.
        tie.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
}
