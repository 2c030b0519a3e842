package output

import filter.FilterItem
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The filters a screen's filter controls set at run time, shared by the lists of that screen.
 * Subscribers get the current filters first, then every change.
 */
class FilterManager {

    private val filters = BehaviorSubject.createDefault<List<FilterItem>>(emptyList())

    val oFilters: Observable<List<FilterItem>>
        get() = filters.hide()

    val currentFilters: List<FilterItem>
        get() = filters.value ?: emptyList()

    fun setFilters(newFilters: List<FilterItem>) {
        filters.onNext(newFilters.toList())
    }

    /** Drops the current filters of this [kind]. */
    fun removeFilter(kind: String) {
        setFilters(currentFilters.filterNot { it.kind == kind })
    }

    /** Puts [filter] in place of any current filter of the same kind. */
    fun applyFilter(filter: FilterItem) {
        setFilters(currentFilters.filterNot { it.kind == filter.kind } + filter)
    }
}
