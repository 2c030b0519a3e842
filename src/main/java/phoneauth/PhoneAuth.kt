package phoneauth

import io.reactivex.Completable

import io.reactivex.Observable

/**
 * This interface is used to auth the user by phone number.
 */
interface PhoneAuth {
    /**
     * Authenticate user by phone number via sending an SMS with auth code.
     * Responsible for handling incorrect phone number exceptions and communication exceptions.
     *
     * @param phone Phone number.
     */
    fun sendCode(phone: String): Completable

    /**
     * Authenticate user by verification code.
     *
     * @param code Verification code.
     */
    fun verifyCode(code: String): Completable

    /**
     * Cancels the timer, so that a client remains being in [InputPhone] state.
     */
    fun cancelTimer()

    /**
     * Observable to listen errors.
     */
    fun observeError(): Observable<ErrorState>

    /**
     * Observable to listen operation progress.
     */
    fun observeProgress(): Observable<ProgressState>

    /**
     * Observable to listen current state of the auth.
     */
    fun observeState(): Observable<PhoneAuthState>

    /**
     * The controller publishes NoErrors before each request and Error for empty input or a failed
     * request.
     */
    sealed class ErrorState {
        data class Error(val error: Throwable): ErrorState()

        object NoErrors: ErrorState()
    }

    /**
     * The controller sets Visible just before calling sendSms or authByCode.
     */
    sealed class ProgressState {
        object Visible: ProgressState()

        object Gone: ProgressState()
    }

    /**
     * The controller starts in InputPhone and returns to it on cancelTimer.
     */
    sealed class PhoneAuthState {
        /**
         * The phone value comes from stored lastRequestedPhone, not the latest sendCode argument.
         */
        data class WaitingCode(val timeRemaining: Long, val phone: String): PhoneAuthState()

        object TimeExpired: PhoneAuthState()

        object InputPhone: PhoneAuthState()
    }
}
