// Stand-in for the Firebase Auth SDK's PhoneAuthProvider, which is not served here: every verification fails with "unavailable".
package com.google.firebase.auth

import com.google.firebase.FirebaseException

class PhoneAuthProvider private constructor() {

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, forceResendingToken: ForceResendingToken) {
        }

        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(err: FirebaseException)
    }

    /** Lets a later request resend the code without a new verification; never issued by this stand-in. */
    class ForceResendingToken internal constructor()

    companion object {
        /** Reports the failure to the options' callbacks at once: no SMS can be sent from here. */
        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            options.callbacks?.onVerificationFailed(FirebaseException(FirebaseAuth.UNAVAILABLE))
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)
    }
}
