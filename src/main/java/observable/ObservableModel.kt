package observable

/**
 * A loaded value or the error that stopped it loading, as one item of a stream. [data] is only
 * meaningful when [isOk]; a failed model may still carry the response that reported the error.
 */
class ObservableModel<T>(val error: Throwable?, private val value: T?) {

    constructor(data: T) : this(null, data)

    val isOk: Boolean
        get() = error == null

    @Suppress("UNCHECKED_CAST")
    val data: T
        get() = value as T
}
