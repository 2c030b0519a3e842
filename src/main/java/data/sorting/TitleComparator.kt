/*
 * Orders entities by the display name from UserDisplayName using case-sensitive string order. It
 * stores a chained sort spec that compare does not use.
 */
package data.sorting

import model.EntityObject
import display.UserDisplayName

class TitleComparator : ChainedComparator {
    private var spec: SortSpec? = null

    override fun compare(o1: EntityObject, o2: EntityObject): Int {
        val lhs = UserDisplayName(o1).displayName()
        val rhs = UserDisplayName(o2).displayName()
        return lhs.compareTo(rhs)
    }

    override fun setSpec(spec: SortSpec?) {
        this.spec = spec
    }

    override fun getSpec(): SortSpec? = spec
}
