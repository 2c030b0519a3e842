/*
 * Runs phone sign-in through the app's own API: sendSms requests a code and saves the returned
 * verification token in storage. authByCode then sends the code with that token through AuthFlow,
 * so it relies on an earlier successful sendSms.
 */
package app.auth.phone

import app.zalvero.api.ApiManager as ApiService
import network.throwErrorsIfExists
import base.AuthResponse
import app.auth.AuthorizeAction
import app.core.AuthFlow
import io.reactivex.Completable
import io.reactivex.Single
import phoneauth.BasePhoneAuthService

class PhoneLoginRepository(val storage: VerificationStorage) : BasePhoneAuthService<Single<AuthResponse>>() {
    private val api: ApiService = ApiService.instance

    override fun sendSms(phone: String): Completable {
        return api
            .requestCode(phone)
            .throwErrorsIfExists()
            .doOnSuccess { resp ->
                storage.verificationToken = resp.data?.verificationToken ?: ""
            }
            .ignoreElement()
    }


    override fun authByCode(code: String): Completable {
        return AuthFlow()
            .auth(AuthorizeAction.forPhoneCode(code, storage.verificationToken))
    }
}
