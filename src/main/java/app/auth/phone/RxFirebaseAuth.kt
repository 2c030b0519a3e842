/*
 * Adapts Firebase Tasks to RxJava Singles. signIn wraps signInWithCredential, and the companion's
 * fromTask is the bridge that the Task extension function calls.
 */
package app.auth.phone

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import io.reactivex.Single

/**
 * Rx-обертка над FirebaseAuth
 *
 */
class RxFirebaseAuth(private val firebaseAuth: FirebaseAuth) {

    fun signIn(credential: PhoneAuthCredential) : Single<AuthResult> {
        val task = firebaseAuth.signInWithCredential(credential)
        return task.toObservable()
    }

    companion object TaskAdapter{

        /**
         * The factory is invoked inside Single.create, so it runs once per subscription.
         */
        fun <T> fromTask(taskFactory: () -> Task<T>) : Single<T> {
            return Single.create<T> { emitter ->
                taskFactory
                    .invoke()
                    .addOnCompleteListener {
                        if (it.isSuccessful) {
                            // A successful task must have a non-null result; a null result throws
                            // here.
                            emitter.onSuccess(it.result!!)
                        } else {
                            // tryOnError drops the error when the subscriber is already disposed
                            // instead of passing it to RxJava's global error handler.
                            emitter.tryOnError(it.exception)
                        }
                    }
            }
        }
    }
}
