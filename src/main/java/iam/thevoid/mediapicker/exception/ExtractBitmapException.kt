/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package iam.thevoid.mediapicker.exception

class ExtractBitmapException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(cause: Exception) : super(cause)
}
