// Stand-in for the Firebase Auth SDK's PhoneAuthOptions, which is not served here: the settings of one verification.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    val auth: FirebaseAuth,
    val activity: Activity?,
    val phoneNumber: String?,
    val timeoutSeconds: Long,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks?
) {

    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var activity: Activity? = null
        private var phoneNumber: String? = null
        private var timeoutSeconds = 0L
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }

        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { timeoutSeconds = unit.toSeconds(timeout) }

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) =
            apply { this.callbacks = callbacks }

        /**
         * Builds the options without checking any setting, whereas the Firebase SDK's build
         * rejects options that lack required settings such as the callbacks.
         */
        fun build() = PhoneAuthOptions(auth, activity, phoneNumber, timeoutSeconds, callbacks)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}
