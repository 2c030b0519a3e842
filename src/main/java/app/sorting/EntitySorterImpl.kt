/*
 * Sorts each incoming entity list with a mutable comparator chain and emits a fresh sort whenever
 * the chain or the enabled flag changes. Every change calls scheduleUpdate, which pushes the
 * current sorter into a BehaviorSubject; sortEntities switches to the newest input list and sorts
 * it again on each push.
 */
package app.sorting

import app.component2.BaseComponent
import model.EntityObject
import data.sorting.ChainedComparator
import data.sorting.NoOpComparator
import data.sorting.SortSpec
import data.sorting.WeightComparator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class EntitySorterImpl(
        sorter: ChainedComparator?,
        private var sortEnabled : Boolean = false
) : EntitySorter {
    private var sorter = sorter ?: NoOpComparator()
    private val oSorter = BehaviorSubject.create<ChainedComparator>()

    init {
        scheduleUpdate()
    }

    /**
     * Emits on Schedulers.single(), so the change reaches subscribers after the call returns, and
     * the subject replays the latest sorter to new subscribers.
     */
    private fun scheduleUpdate() {
        Single.just( 1).observeOn( Schedulers.single()).subscribe({ oSorter.onNext(this.sorter) }, Timber::e)
    }

    override fun sortEntities(input: Observable<List<EntityObject>>) : Observable<List<EntityObject>> =
            input.switchMap { nonSorted -> oSorter.map { sort(nonSorted) } }

    override fun setEnabled(enabled: Boolean) {
        sortEnabled = enabled
        scheduleUpdate() }

    fun isEnabled() : Boolean = sortEnabled

    override fun replaceSorter(newSorter: ChainedComparator) {
        sorter = newSorter
        scheduleUpdate() }
    override fun appendSorter(newSorter: ChainedComparator) {
        var tail = sorter
        if( tail is NoOpComparator ) {
            sorter = newSorter
        } else {
            // Walk to the last sorter in the chain and attach the new one there
            while (tail.getSpec() != null) {
                tail = tail.getSpec()!!
            }
            tail.setSpec(newSorter as? SortSpec)
        }
        scheduleUpdate()
    }

    fun sort( entities : List<EntityObject> ) : List<EntityObject> {
        // Sorts by the chain first and then by WeightComparator; sortedWith is stable, so
        // WeightComparator decides the final order and the chain only breaks its ties, with the
        // result reversed when the flag is on.
        val list = entities.sortedWith(sorter).sortedWith(WeightComparator())
        if( isEnabled() ) {
            return list.reversed()
        }
        return list
    }

    internal companion object {
        fun create(collectionComponent: BaseComponent): EntitySorter {
            return EntitySorterImpl(
                    collectionComponent.sortPreferences().savedSorter ?: NoOpComparator(),
                    false)
        }
    }
}
