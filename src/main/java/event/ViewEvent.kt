package event

/**
 * An event passed between components, identified by [name] and carrying an optional [payload].
 */
class ViewEvent(val name: String, val payload: Any? = null) {

    fun name(): String = name

    fun type(): String = name

    fun payload(): Any? = payload

    @get:JvmName("dataValue")
    val data: Any?
        get() = payload

    fun data(): Any? = payload

    fun getAction(): String = name

    fun getData(): Any? = payload
}
