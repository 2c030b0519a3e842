package q1

/**
 * One result of a load: the [data], or the [error] together with the server's [response] that
 * carried it.
 */
class Outcome<T> private constructor(val error: Throwable?, val response: Any?, private val value: T?) {

    constructor(error: Throwable, response: Any?) : this(error, response, null)

    constructor(data: T) : this(null, null, data)

    val isOk: Boolean
        get() = error == null

    @Suppress("UNCHECKED_CAST")
    val data: T
        get() = value as T
}
