/*
 * Orders entity items by the position of the first matcher in a list that accepts them. fromIds
 * builds one id matcher per id, so items follow the given id order. sorted uses Kotlin's stable
 * sortedWith, so items at the same position keep their input order.
 */
package app.events.order

import app.entity.EntityItem

class EventOrderComparator<OBJ : EntityItem<*, *>, NODE : EventOrderComparator.Matcher> private constructor(
    private val nodes: List<NODE>
) : Comparator<OBJ> {

    abstract class Matcher {
        abstract fun matches(item: EntityItem<*, *>): Boolean
    }

    class IdMatcher(private val expectedId: Int) : Matcher() {
        override fun matches(item: EntityItem<*, *>): Boolean {
            return expectedId == item.id
        }
    }

    companion object factory {

        fun <OBJ : EntityItem<*, *>> fromIds(orderedGeneratedIds: List<Int>): EventOrderComparator<OBJ, IdMatcher> {
            val matchers = orderedGeneratedIds.map { id -> IdMatcher(id) }
            return EventOrderComparator(matchers)
        }
    }

    // Items that match no node get -1 and therefore sort first.
    private fun indexOfMatch(c: EntityItem<*, *>): Int {
        // When several matchers accept an item, the earliest one decides its position.
        val foundIndex = this.nodes.indexOfFirst { node -> node.matches(c) }
        return foundIndex
    }

    override fun compare(o1: OBJ, o2: OBJ): Int {
        // Example: with ids [7, 3], item 7 gets 0 and item 3 gets 1, so 0 - 1 = -1 puts item 7
        // first.
        return indexOfMatch(o1) - indexOfMatch(o2)
    }

    fun sorted(objs: List<OBJ>): List<OBJ> {
        return objs.sortedWith(this)
    }
}
