package util.defaults

/** The list, or an empty list for null. */
fun <E> List<E>?.orDefaultList(): List<E> = this ?: emptyList()
