package phoneauth

/**
 * Stores parameters for [PhoneAuth].
 */
interface PhoneAuthStorage {
    /**
     * Last time when SMS was requested.
     */
    var timerStartedTime: Long

    /**
     * Last requested phone number.
     */
    var lastRequestedPhone: String
}
