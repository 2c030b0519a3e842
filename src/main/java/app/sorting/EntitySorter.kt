/*
 * Contract for sorting a stream of entity lists, with a toggle and ways to replace or extend the
 * comparator chain.
 */
package app.sorting

import model.EntityObject
import data.sorting.ChainedComparator
import io.reactivex.Observable

interface EntitySorter {
    fun sortEntities(input: Observable<List<EntityObject>>) : Observable<List<EntityObject>>
    fun setEnabled(enabled: Boolean)
    fun replaceSorter(newSorter: ChainedComparator)
    fun appendSorter(newSorter: ChainedComparator)
}
