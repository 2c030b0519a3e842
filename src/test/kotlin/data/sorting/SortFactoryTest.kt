/*
 * Checks two sorts from SortFactory on events built in memory: the field sort orders by name
 * without regard to case, and the date-descending sort puts the latest dateStart first.
 */
package data.sorting

import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test

class SortFactoryTest {

    private fun entity(id: Int, vararg fields: Pair<String, Any>) =
        EntityObject.create(id, EntityObject.EVENT).apply { fields.forEach { (key, value) -> put(key, value) } }

    @Test
    fun fieldSortIgnoresCaseAndDateDescendingReversesStartOrder() {
        val byName = SortFactory.forField().sortEntities(
            listOf(entity(1, "name" to "beta"), entity(2, "name" to "Alpha"), entity(3, "name" to "gamma"))
        )
        // Alpha, beta, gamma gives ids 2, 1, 3.
        assertEquals(listOf(2, 1, 3), byName.map { it.id })

        val byDate = SortFactory.dateDescendingSort().sortEntities(
            listOf(entity(1, "dateStart" to 200L), entity(2, "dateStart" to 100L), entity(3, "dateStart" to 300L))
        )
        // Starts 300, 200, 100 give ids 3, 1, 2.
        assertEquals(listOf(3, 1, 2), byDate.map { it.id })
    }
}
