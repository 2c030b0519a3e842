/*
 * Signals that a scanned user number equals the signed-in user's own.
 */
package qr.scan

class NumberEqualsMyNumberException : Throwable()
