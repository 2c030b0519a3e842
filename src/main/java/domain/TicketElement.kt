package domain

import kotlin.math.abs

/**
 * One bookable place of a ticket plan: the cell at [row] and [column], of the kind named by [key]
 * (its seat group).
 */
data class TicketElement(
    val key: String,
    val row: Int,
    val column: Int
) {

    /** Whether [other] is a neighbouring cell: one step along the row or across rows. */
    fun isAdjacent(other: TicketElement): Boolean = abs(row - other.row) + abs(column - other.column) == 1

    /** Whether [other] is in the same row. */
    fun isAligned(other: TicketElement): Boolean = row == other.row
}
