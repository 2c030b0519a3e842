/*
 * Return value unless it is null, else default, which is empty text or an empty list.
 */
package util.defaults

@Suppress("UNCHECKED_CAST")
fun <T : CharSequence> orDefaultText(value: T?, default: T = "" as T): T {
    return value ?: default
}

fun <E> orDefaultList(value: List<E>?, default: List<E> = emptyList<E>()): List<E> {
    return value ?: default
}
