// Stand-in for the Firebase Auth SDK's FirebaseAuth, which is not served here: every sign-in fails with "unavailable".
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {

    /** Fails: there is no sign-in service behind this stand-in. */
    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> =
        Tasks.forException(FirebaseException(UNAVAILABLE))

    companion object {
        internal const val UNAVAILABLE = "Phone sign-in through Firebase is not available in this build"

        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
