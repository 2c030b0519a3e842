/*
 * Comparator over entities that can also hold a chained sort spec.
 */
package data.sorting

import model.EntityObject

interface ChainedComparator : Comparator<EntityObject> {
    fun setSpec(spec: SortSpec?)
    fun getSpec(): SortSpec?
}
