package app.sorting

import app.di.BaseComponent
import app.entity.EntityObject
import data.sorting.ChainedComparator
import data.sorting.NoOpComparator
import data.sorting.SortSpec
import data.sorting.WeightComparator
import h30.r_2
import h30.y_2

class EntitySorterImpl(
        sorter: ChainedComparator?,
        private var sortEnabled : Boolean = false
) : EntitySorter {
    /**
     * A null sorter becomes NoOpComparator, which appendSorter treats as an empty chain.
     */
    private var sorter = sorter ?: NoOpComparator()
    private val oSorter = i40.a_2.t1<ChainedComparator>()

    init {
        scheduleUpdate()
    }

    private fun scheduleUpdate() {
        // Runs at construction and after every sorter change, passing the current sorter to
        // oSorter.
        y_2.u( 1).z( h40.a_2.d()).G({ oSorter.d(this.sorter) }, ba0.a_2::g)
    }

    override fun sortEntities(input: r_2<List<EntityObject>>) : r_2<List<EntityObject>> =
            input.W0 { nonSorted -> oSorter.p0 { sort(nonSorted) } }

    override fun setEnabled(enabled: Boolean) { sortEnabled = enabled }

    fun isEnabled() : Boolean = sortEnabled

    override fun replaceSorter(newSorter: ChainedComparator) {
        sorter = newSorter
        scheduleUpdate() }
    override fun appendSorter(newSorter: ChainedComparator) {
        var tail = sorter
        // A NoOpComparator head is replaced outright rather than chained behind.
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
        // Both sorts are stable, so weight decides the order and the chained sorter only orders
        // entities that WeightComparator ranks equal.
        val list = entities.sortedWith(sorter).sortedWith(WeightComparator())
        // When enabled the whole result is reversed, weight order included.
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
