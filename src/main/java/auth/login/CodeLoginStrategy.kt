/*
 * Handles sign-in by code: validate checks the raw pair, buildRequest turns the checked ValidInput
 * into a code request, and applyHint sets the field hint.
 */
package auth.login

import app.auth.AuthRequest
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import res.StringIds

class CodeLoginStrategy(passwordRequired: Boolean) : LoginStrategy(passwordRequired) {
    /**
     * A null or blank code such as "  " throws emptyCode; a non-blank code passes untrimmed, and
     * the password then goes through requireNonEmpty.
     */
    override fun validate(login: String?, password: String?) =
        ValidInput(
            login?.takeIf { it.isBlank().not() } ?: throw ApiAuthException.emptyCode(),
            requireNonEmpty(password)
        )

    override fun buildRequest(validInput: ValidInput) =
        AuthRequest.byCode(validInput.login, validInput.password)

    override fun applyHint(tie: TextInputEditText, til: TextInputLayout) {
        til.setHint(til.context.getString(StringIds.code_password_strategy_hint))
    }
}
