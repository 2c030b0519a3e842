/*
 * Runs phone sign-in through Firebase: sendSms asks PhoneAuthProvider to send a code and keeps the
 * verification id Firebase returns, and authByCode combines that id with the user's code into a
 * credential. It then signs in through RxFirebaseAuth, fetches an ID token and passes it to
 * AuthFlow. Both calls share verificationId, so authByCode needs an earlier sendSms whose
 * code-sent callback has fired. A failed send resets the id to an empty string.
 */
package app.auth.phone

import android.app.Activity
import base.AuthResponse
import app.auth.AuthorizeAction
import app.core.AuthFlow
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import phoneauth.BasePhoneAuthService

class FirebasePhoneAuth(
    private val activity: Activity,
    private val auth: FirebaseAuth,
    private val rxFirebaseAuth: RxFirebaseAuth = RxFirebaseAuth(auth)
) : BasePhoneAuthService<Single<AuthResponse>>() {

    private var verificationId: String = ""


    override fun sendSms(phone: String): Completable {
        // The Completable completes only when Firebase reports the code as sent and fails on
        // verification failure. onVerificationCompleted keeps its no-op default, so
        // auto-verification does not finish it.
        return Completable.create {emitter ->


            val callbacks = VerificationCallbacks(
                onVerificationFailedCallback = {
                    emitter.onError(it)
                    setVerificationId("")
                },
                onCodeSentCallback = { verId, _ ->

                    setVerificationId(verId)
                    emitter.onComplete()
                }
            )

            // A plus sign is added when missing: "79001234567" becomes "+79001234567", while
            // "+79001234567" is passed unchanged.
            val prepareNumber = if (phone.startsWith("+")) {
                phone
            } else {
                "+$phone"
            }

            val options = PhoneAuthOptions
                .newBuilder(auth)
                .setActivity(activity)
                .setPhoneNumber(prepareNumber)
                .setTimeout(getTimerDuration(), TimeUnit.SECONDS)
                .setCallbacks(callbacks)
                .build()

            PhoneAuthProvider.verifyPhoneNumber(options)
        }
    }

    override fun authByCode(code: String): Completable {

        // The credential is built as soon as authByCode is called, from whatever verificationId
        // holds at that moment, not when the result is subscribed.
        val cre = PhoneAuthProvider.getCredential(verificationId, code)

        return rxFirebaseAuth
            .signIn(cre)
            .flatMap { authResult ->


                val user = authResult
                    .user
                    ?: throw RuntimeException("Failed to authorize")

                // Passing true forces Firebase to refresh the token instead of returning a cached
                // one.
                user.getIdToken(true).toObservable()
            }
            .map { it.token }
            .flatMapCompletable { token ->

                AuthFlow().auth(AuthorizeAction.forFirebase(token))
            }
    }

    fun setVerificationId(verificationId: String) {
        this.verificationId = verificationId
    }
}
