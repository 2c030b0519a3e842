package app.time

/**
 * The clock that labels and comments are stamped with, in epoch milliseconds.
 */
interface TimeProvider {
    fun now(): Long
}
