package app.sorting

import app.entity.EntityObject
import data.sorting.ChainedComparator
import h30.r_2

interface EntitySorter {
    fun sortEntities(input: r_2<List<EntityObject>>) : r_2<List<EntityObject>>
    fun setEnabled(enabled: Boolean)
    fun replaceSorter(newSorter: ChainedComparator)
    /**
     * Adds to the end of the existing chain instead of replacing it.
     */
    fun appendSorter(newSorter: ChainedComparator)
}
