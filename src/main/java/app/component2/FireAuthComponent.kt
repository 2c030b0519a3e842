/*
 * Runs an email and password login form. createView inflates the layout, makes this component the
 * layout's presenter, and keeps the login button enabled only while both fields hold text.
 * submitLogin sends the credentials to the authorization service behind a full-screen progress
 * overlay. On success it logs the login and then either publishes the session status or navigates
 * to the current page. Errors are logged and shown as a resolved message. Every subscription is
 * tied to the component's lifetime, and createView must run before submitLogin because it assigns
 * the binding.
 */
package app.component2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import analytics.BmAnalyticsManager
import app.R
import app.core.ActivityNavigator
import app.core.UserAuthorizationService
import app.core.UserSessionManager
import app.auth.AuthRequest
import com.jakewharton.rxbinding3.widget.textChanges
import databinding.ComponentFireAuthBinding
import ext.getStringValue
import extensions.inflater
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import keyboard.KeyboardHelper
import model.ComponentModel
import navigation.NavigationEvents
import rx.disposeWith
import settings.SettingsManager
import timber.log.Timber
import util.CampuzViewUtil
import app.zalvero.ErrorMessageResolver
import app.zalvero.IntentHelper
import util.MessageManagerWrapper

class FireAuthComponent(model: ComponentModel<*, *>, owner: Component?) : BaseComponent(model, owner) {

    /**
     * Assigned in createView. Reading it earlier, for example by calling submitLogin before a view
     * exists, throws Kotlin's uninitialized-property exception.
     */
    lateinit var binding: ComponentFireAuthBinding

    fun openWebsite() {
        IntentHelper.openWebUrl(activity, "http://school.example/")
    }

    fun submitLogin() {
        KeyboardHelper.hideKeyboard(activity)
        // Only the email is lowercased, so "User@Mail" and "user@mail" send the same login, while
        // the password is sent exactly as typed.
        val request = AuthRequest.create(
            binding.email.getStringValue().lowercase(),
            binding.password.getStringValue()
        )
        CampuzViewUtil.showProgressBarAboveWholeScreen()
        UserAuthorizationService()
            .authorize(request)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                CampuzViewUtil.hideProgressBarAboveWholeScreen()
            }.subscribe(
                { onLoginSuccess() },
                this::onAuthError
            )
            .disposeWith(this)

    }

    override fun createView(context: Context, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ComponentFireAuthBinding>(
            context.inflater,
            R.layout.component_fire_auth,
            container,
            false
        )

        this.binding = binding
        binding.presenter = this

        // combineLatest waits until both fields have emitted, and rxbinding's textChanges emits
        // the current text on subscribe. For example, email "a" with an empty password gives
        // false, and both fields non-empty gives true.
        Observable.combineLatest(
            binding.email.textChanges(),
            binding.password.textChanges(),
            BiFunction<CharSequence, CharSequence, Boolean> { email, password ->
                email.isNotEmpty() && password.isNotEmpty()
            }
        )
            .subscribe(
                binding::setLoginEnabled
            ) {
                MessageManagerWrapper.error(it)
                Timber.e(
                    RuntimeException(
                        javaClass.name + " combine email and password observable",
                        it
                    )
                )
            }
            .let { addDisposable(it) }

        return binding.root
    }

    private fun onLoginSuccess() {
        BmAnalyticsManager.logLogin()
        returnAfterAuth()
    }

    private fun returnAfterAuth() {
        // With this setting on, the code only publishes the session status; it does not navigate
        // and shows no success message.
        if (SettingsManager.instance().isNeedAuthOnStart2) {
            UserSessionManager.instance().publishStatus()
        } else {
            val navigator = ActivityNavigator
            navigator.dispatchEvent(NavigationEvents.authorized())
            // The current page is built after the authorized event has been dispatched, so it
            // reflects the signed-in state.
            val result = navigator.buildCurrentPage()
            dispatchAction(result)
            showMessage(R.string.authorization_success)
        }
    }

    private fun onAuthError(it: Throwable) {
        Timber.e(it)
        showError(ErrorMessageResolver.getErrorMessage(it))
    }
}
