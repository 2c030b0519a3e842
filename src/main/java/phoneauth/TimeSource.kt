package phoneauth

/**
 * The clock of the SMS resend timer, in seconds. Implementers give [now]; [getCurrentTimestamp]
 * reads the same.
 */
interface TimeSource {
    fun now(): Long

    fun getCurrentTimestamp(): Long = now()
}
