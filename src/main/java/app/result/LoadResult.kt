package app.result

/**
 * The outcome of one load: the data, and the error when the load failed. A failed load may still
 * carry the data the server sent with its error.
 */
class LoadResult<T>(val error: Throwable?, val data: T) {

    constructor(data: T) : this(null, data)

    val isSuccess: Boolean
        get() = error == null
}
