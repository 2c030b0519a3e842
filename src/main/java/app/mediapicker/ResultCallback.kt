/*
 * Callback reporting whether a finished capture was video, or its error.
 */
package app.mediapicker

interface ResultCallback {
    fun onFinished(isVideo: Boolean)
    fun onError(throwable: Throwable)
}
