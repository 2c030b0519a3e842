package app.network

/**
 * The outcome of a request: its [value] when it succeeded, else its [error].
 */
class Response<T> private constructor(val value: T?, val error: Throwable?) {

    val success: Boolean
        get() = error == null

    companion object {
        fun <T> success(value: T): Response<T> = Response(value, null)

        fun <T> error(error: Throwable): Response<T> = Response(null, error)
    }
}
