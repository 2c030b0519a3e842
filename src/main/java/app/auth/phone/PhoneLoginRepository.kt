package app.auth.phone

import app.api.ApiService
import app.api.errors.throwErrorsIfExists
import app.auth.AuthResponse
import app.auth.AuthorizeAction
import app.core.AuthFlow
import h30.b_2
import h30.y_2
import phoneauth.BasePhoneAuthService

class PhoneLoginRepository(val storage: VerificationStorage) : BasePhoneAuthService<y_2<AuthResponse>>() {
    private val api: ApiService = ApiService.instance

    /**
     * Stores the verification token for authByCode. A response without data stores an empty
     * string.
     */
    override fun sendSms(phone: String): b_2 {
        return api
            .requestCode(phone)
            .throwErrorsIfExists()
            .j { resp ->
                storage.verificationToken = resp.data?.verificationToken ?: ""
            }
            .t()
    }


    /**
     * Pairs the code with the token saved by the last sendSms.
     */
    override fun authByCode(code: String): b_2 {
        return AuthFlow()
            .auth(AuthorizeAction.forPhoneCode(code, storage.verificationToken))
    }
}
