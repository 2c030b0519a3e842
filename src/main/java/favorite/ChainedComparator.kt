package favorite

import data.sorting.SortSpec
import model.EntityObject

/**
 * Orders entities by the position of their type in [types]; types not in the list come last.
 * Entities of one type keep their order (compare gives 0).
 */
class ChainedComparator(private val types: List<String>) : data.sorting.ChainedComparator {

    private var spec: SortSpec? = null

    override fun compare(o1: EntityObject, o2: EntityObject): Int =
        rankOf(o1).compareTo(rankOf(o2))

    override fun setSpec(spec: SortSpec?) {
        this.spec = spec
    }

    override fun getSpec(): SortSpec? = spec

    private fun rankOf(e: EntityObject): Int =
        types.indexOf(e.type).let { if (it < 0) types.size else it }
}
