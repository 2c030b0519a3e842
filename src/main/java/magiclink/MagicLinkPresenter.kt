/*
 * Turns the fragment's email edits and send requests into a magic-link call, with a full-screen
 * progress bar while it runs and the outcome reported through the alert bus. setEmail must run
 * before sendMagicLink to give a usable address, since email starts null and then fails
 * validation.
 */
package magiclink

import app.alerts.AlertBus
import ui.ViewUtil as ViewUtils
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import base.AuthResponse
import rx.track
import res.R
import ui.base.RequestHandler

class MagicLinkPresenter(
    viewState: MagicLinkFragment,
    private val authInteractor: MagicLinkInteractor
) : RequestHandler<MagicLinkFragment>(viewState, viewState) {
    private var email: String? = null

    private fun hideProgress() {
        ViewUtils.hideProgressBarAboveWholeScreen()
    }

    /**
     * The response is not read, so any success shows the same message.
     */
    private fun onMagicLinkSent2(authResponse: AuthResponse) {
        onMagicLinkSent()
    }

    /**
     * Both validation failures and request errors arrive here, and each is logged and passed to
     * the alert bus.
     */
    private fun onAuthError(error: Throwable) {
        Logger.error(error)
        AlertBus.instance.logError(error)
    }

    private fun requestMagicLink() {
        viewState.hideKeyboard()
        ViewUtils.showProgressBarAboveWholeScreen()
        // observe on the main thread, hide the progress bar when done, then subscribe
        authInteractor.auth(email)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideProgress() }
            .subscribe(this::onMagicLinkSent2, this::onAuthError)
            .track("REQUEST_AUTH", this)
    }

    private fun onMagicLinkSent() {
        AlertBus.instance.showSuccessResource(R.string.check_email_for_auth_link)
    }

    fun setEmail(email: CharSequence) {
        val email = email.toString().trim()
        this.email = if (email.isBlank()) null else email.lowercase(Locale.ROOT)
    }

    fun sendMagicLink(){
        requestMagicLink()
    }

}
