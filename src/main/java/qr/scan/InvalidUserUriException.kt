/*
 * Signals that scanned QR text is not an accepted user URI.
 */
package qr.scan

class InvalidUserUriException(cause: Throwable? = null) : Throwable(cause)
