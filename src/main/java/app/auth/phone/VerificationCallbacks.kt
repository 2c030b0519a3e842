/*
 * Adapts Firebase's verification callback class to plain Kotlin lambdas. Each event goes first to
 * an optional delegate and then to the matching lambda. Any lambda left out defaults to a private
 * no-op object, so a caller passes only the events it cares about.
 */
package app.auth.phone

import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

class VerificationCallbacks(
        private val delegate: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null,
        private val onVerificationCompletedCallback: (PhoneAuthCredential) -> Unit = VerificationCompletedNoOp,
        private val onVerificationFailedCallback: (FirebaseException) -> Unit = VerificationFailedNoOp,
        private val onCodeSentCallback: (String, PhoneAuthProvider.ForceResendingToken) -> Unit = CodeSentNoOp
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
    /**
     * The delegate is called before the lambda, so its reaction always comes first.
     */
    override fun onCodeSent(verificationId: String, forceResendingToken: PhoneAuthProvider.ForceResendingToken) {
        delegate?.onCodeSent(verificationId, forceResendingToken)
        onCodeSentCallback.invoke(verificationId, forceResendingToken)
    }

    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        delegate?.onVerificationCompleted(credential)
        onVerificationCompletedCallback.invoke(credential)
    }

    override fun onVerificationFailed(err: FirebaseException) {
        delegate?.onVerificationFailed(err)
        onVerificationFailedCallback.invoke(err)
    }
}


/**
 * This and the two objects below are stateless no-op defaults; being objects, one instance of each
 * serves every VerificationCallbacks.
 */
private object VerificationCompletedNoOp : (PhoneAuthCredential) -> Unit {
    override fun invoke(p1: PhoneAuthCredential) {

    }
}


private object VerificationFailedNoOp : (FirebaseException) -> Unit {
    override fun invoke(p1: FirebaseException) {
    }
}

private object CodeSentNoOp : (String, PhoneAuthProvider.ForceResendingToken) -> Unit  {
    override fun invoke(p1: String, p2: PhoneAuthProvider.ForceResendingToken) {

    }
}
