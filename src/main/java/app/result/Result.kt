package app.result

/**
 * A value, or the error that took its place.
 */
class Result<out T> private constructor(val value: T?, val error: Throwable?) {

    val isSuccess: Boolean
        get() = error == null

    val success: Boolean
        get() = isSuccess

    val data: T?
        get() = value

    companion object {
        fun <T> success(value: T): Result<T> = Result(value, null)

        fun <T> error(error: Throwable): Result<T> = Result(null, error)
    }
}
