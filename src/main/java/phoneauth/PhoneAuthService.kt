package phoneauth

import io.reactivex.Completable

/**
 * Service which handles Phone Auth requests.
 */
interface PhoneAuthService<out T> {
    /**
     * Duration, in seconds, of the wait-to-try-again timer
     */
    fun getTimerDuration(): Long
    /**
     * Sends SMS with verification code to specified phone number.
     *
     * @param phone Phone number.
     */
    fun sendSms(phone: String): Completable

    /**
     * Authenticates user by verification code.
     *
     * @param code Verification code.
     */
    fun authByCode(code: String): Completable
}
