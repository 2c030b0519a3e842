/*
 * Grows a selection of ticket elements that starts with one element. tryAdd accepts a new element
 * when every element so far shares its key. It also accepts one when all selected keys are
 * distinct and the last element is both adjacent to and aligned with the new one. It returns
 * whether the element was added.
 */
package selection

import domain.TicketElement

class ElementSelection(element: TicketElement) {
    val elements = arrayListOf(element)

    private fun isOnlyOfSameKind(): Boolean {
        return distinctKeys() == 1
    }

    private fun distinctKeys(): Int {
        return elements.distinctBy { it.key }.size
    }

    private fun lastSeatKey(): String {
        return elements.last().key
    }

    fun tryAdd(element: TicketElement): Boolean {
        val prevKey = lastSeatKey()
        val newKey = element.key
        return when {
            isOnlyOfSameKind() && prevKey == newKey -> elements.add(element)
            elements.size.isConnected()
                    && elements.last().isAdjacent(element)
                    && elements.last().isAligned(element)
            -> elements.add(element)
            else -> false
        }
    }

    // True when every element has a key of its own
    private fun Int.isConnected(): Boolean {
        // For example, keys [A, B] give size 2 and 2 distinct keys, so the check passes, while [A,
        // A, B] gives 3 against 2, so it fails.
        return distinctKeys() == this
    }
}
