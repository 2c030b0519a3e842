/*
 * Comparator that treats every pair as equal but still stores a chained sort spec.
 */
package data.sorting

import model.EntityObject

class NoOpComparator : ChainedComparator {
    private var spec: SortSpec? = null

    override fun compare(lhs: EntityObject?, rhs: EntityObject?): Int = 0
    override fun setSpec(spec: SortSpec?) {
        this.spec = spec
    }

    override fun getSpec(): SortSpec? = spec
}
