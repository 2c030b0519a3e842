package magiclink

import androidx.core.util.PatternsCompat
import app.zalvero.api.ApiManager
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import h30.y_2
import model.AuthResponse
import network.mapErrorsToNetworkException

class MagicLinkInteractor {

    private val api = ApiManager.holder.get()

    /**
     * matches() requires the whole string to fit the pattern, not just a substring.
     */
    private fun validateEmail(email: String?, userType: Int?) {
        if (email == null || !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            throw ApiAuthException.emailNotValid()
        }
    }

    private fun requestMagicLink(
        email: String?,
        userType: Int?
    ): y_2<AuthResponse> {
        // Repeated null check lets Kotlin smart-cast email to String for the API call.
        if (email == null) {
            throw ApiAuthException.emailNotValid()
        }
        return api.requestMagicLink(email).mapErrorsToNetworkException()
    }

    // just(1), validate the e-mail on success, then flat-map to the magic link request
    fun auth(email: String?): y_2<AuthResponse> {
        return y_2.u(1)
            .j { userType: Int? -> validateEmail(email, userType) }
            .n { userType: Int? -> requestMagicLink(email, userType) }
    }

}
