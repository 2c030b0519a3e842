/*
 * Orders entities by their "weight" integer in ascending order; an entity without a weight gets
 * 999999 and sorts after any smaller weight.
 */
package data.sorting

import model.EntityObject

class WeightComparator : ChainedComparator {
    private var spec: SortSpec? = null
    private val defaultWeight = 999999

    override fun compare(o1: EntityObject, o2: EntityObject): Int {
        val lhs = o1.findInt("weight") ?: defaultWeight
        val rhs = o2.findInt("weight") ?: defaultWeight
        // The sign of the difference gives the order; for example, 3 against 10 gives -7.
        return lhs - rhs
    }

    override fun setSpec(spec: SortSpec?) {
        this.spec = spec
    }

    override fun getSpec(): SortSpec? = spec
}
