/*
 * Handles sign-in by username: validate checks the raw pair, buildRequest turns it into a username
 * request, and applyHint sets the field hint.
 */
package auth.login

import app.auth.AuthRequest
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import res.StringIds

class UsernameLoginStrategy(passwordRequired: Boolean) : LoginStrategy(passwordRequired) {
    /**
     * A null or blank username throws emptyUsername before the password is checked; a non-blank
     * name is kept untrimmed.
     */
    override fun validate(login: String?, password: String?) =
        ValidInput(login?.takeIf { it.isBlank().not() } ?: throw ApiAuthException.emptyUsername(),
            requireNonEmpty(password))

    override fun buildRequest(validInput: ValidInput) =
        AuthRequest.byUsername(validInput.login, validInput.password)

    override fun applyHint(tie: TextInputEditText, til: TextInputLayout) {
        til.setHint(til.context.getString(StringIds.user_name_strategy_hint))
    }
}
