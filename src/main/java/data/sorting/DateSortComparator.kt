/*
 * Orders entities by date: the keys "date" and "dateStart" use the start-date sorter, and
 * "dateEnd" uses the end-date sorter.
 */
package data.sorting

import model.EntityObject
import sorters.EndDateSorter
import sorters.StartDateSorter

class DateSortComparator(
    private val sortParam: String
) : Comparator<EntityObject> {

    private val dateStartSorter = StartDateSorter()
    private val dateEndSorter = EndDateSorter()

    override fun compare(lhs: EntityObject, rhs: EntityObject): Int {
        // Any other key makes every pair equal, so the order is left to whatever tie-breaking the
        // caller applies.
        return when (sortParam) {
            "date", "dateStart" -> dateStartSorter.compare(lhs, rhs)
            "dateEnd" -> dateEndSorter.compare(lhs, rhs)
            else -> 0
        }
    }

    override fun toString(): String = "Сортировать по дате ($sortParam)"
}
