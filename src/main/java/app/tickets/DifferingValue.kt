package app.tickets

/** The value [property] has in [next] when it differs from its value in [prev]; null when they are equal. */
fun <T, V> differingValue(prev: T, next: T, property: (T) -> V): V? {
    val value = property(next)
    return if (property(prev) == value) null else value
}
