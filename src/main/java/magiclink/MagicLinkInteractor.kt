/*
 * Checks an email address against the standard email pattern and, only if it passes, asks the API
 * for a magic link, with errors mapped to network exceptions.
 */
package magiclink

import androidx.core.util.PatternsCompat
import app.zalvero.api.ApiManager
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import io.reactivex.Single
import base.AuthResponse
import network.mapErrorsToNetworkException

class MagicLinkInteractor {

    /**
     * The API is taken from ApiManager's holder once, when the interactor is built.
     */
    private val api = ApiManager.holder.get()

    /**
     * userType is not read, so only a null address or a pattern mismatch raises emailNotValid.
     */
    private fun validateEmail(email: String?, userType: Int?) {
        if (email == null || !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            throw ApiAuthException.emailNotValid()
        }
    }

    private fun requestMagicLink(
        email: String?,
        userType: Int?
    ): Single<out AuthResponse> {
        if (email == null) {
            throw ApiAuthException.emailNotValid()
        }
        return api.requestMagicLink(email).mapErrorsToNetworkException()
    }

    // just(1), validate the e-mail on success, then flat-map to the magic link request
    fun auth(email: String?): Single<AuthResponse> {
        // A throw inside doOnSuccess turns the Single into an error, so flatMap never calls the
        // API for a bad address.
        return Single.just(1)
            .doOnSuccess { userType: Int? -> validateEmail(email, userType) }
            .flatMap { userType: Int? -> requestMagicLink(email, userType) }
    }

}
