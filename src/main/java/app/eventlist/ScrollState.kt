/*
 * Holds a scroll position, keeping only the content offset and, inside it, the offset value.
 */
package app.eventlist

class ScrollState(
    index: Int, contentOffset: Offset, flags: Int, extra: Int
) {

    val contentOffset: Offset = contentOffset

    class Offset(
        index: Int, offset: Int
    ) {
        val offset: Int = offset
    }

}
