/*
 * Shows the login form and checks its fields through the strategy picked from the fragment's
 * arguments. It then signs in with the request the strategy builds. Success calls onAuthorized and
 * failure shows an alert. A field error is shown under the field it concerns. Registration opens a
 * dialog, and a successful one signs the new account in.
 */
package auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import app.alerts.AlertBus
import app.auth.AuthRequest
import app.core.UserAuthorizationService
import auth.registration.RegistrationDialog
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import res.LayoutIds
import res.ViewIds
import ui.auth.TwoLineTextBinder
import ui.base.BaseFragment

/**
 * The login tab of the e-mail, username and code ways: the form that [LoginStrategy] checks and
 * turns into the sign-in request; the e-mail way offers registration where new users may sign up.
 */
class LoginFragment : BaseFragment() {

    /**
     * This does nothing unless the host sets it.
     */
    var onAuthorized: () -> Unit = {}

    private lateinit var strategy: LoginStrategy
    private lateinit var loginLayout: TextInputLayout
    private lateinit var passwordLayout: TextInputLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.component_auth_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        strategy = LoginStrategy.create(arguments ?: Bundle())
        loginLayout = view.findViewById(ViewIds.login_layout)
        passwordLayout = view.findViewById(ViewIds.password_layout)
        strategy.applyHint(view.findViewById(ViewIds.login), loginLayout)
        TwoLineTextBinder.create(this).bindViews(view)
        view.findViewById<Button>(ViewIds.login_btn).setOnClickListener { submit() }
        val register = view.findViewById<Button>(ViewIds.register_btn)
        val email = strategy as? EmailLoginStrategy
        // Only the e-mail strategy with emailEnabled shows the button. A hidden button gets no
        // clicks, so the `!!` below runs only for that strategy. A strategy without a password
        // registers without one.
        register.isVisible = email?.emailEnabled == true
        register.setOnClickListener { register(!email!!.passwordEnabled) }
    }

    private fun submit() {
        // Old errors are cleared first, so only this attempt's failing field stays marked.
        loginLayout.error = null
        passwordLayout.error = null
        val request = try {
            strategy.buildRequest(strategy.validate(loginLayout.editText?.text?.toString(), passwordLayout.editText?.text?.toString()))
        } catch (e: ApiAuthException) {
            (if (e.code == 40021) passwordLayout else loginLayout).error = e.message
            return
        }
        hideKeyboard()
        signIn(request)
    }

    private fun signIn(request: AuthRequest) {
        // The result is observed on the main thread, where onAuthorized and the alert run.
        addDisposable(UserAuthorizationService().authorize(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAuthorized() }, { AlertBus.showError(it, null) }))
    }

    /** A registered user is signed in with the new account; one that must verify the e-mail first is not. */
    private fun register(withoutPassword: Boolean) {
        addDisposable(RegistrationDialog.createDialog(requireActivity(), this, withoutPassword)
            .subscribe({ result ->
                if (result is RegistrationDialog.RegistrationResult.Success) {
                    // The new account signs in by e-mail with the password the dialog returns.
                    signIn(AuthRequest.byEmail(result.email, result.password))
                }
            }, { }))
    }
}
