package phoneauth

/**
 * Base service which handles Phone Auth requests.
 */
abstract class BasePhoneAuthService<out T> : PhoneAuthService<T> {
    /**
     * Duration, in seconds, of the wait-to-try-again timer
     */
    override fun getTimerDuration(): Long = 0L
}
