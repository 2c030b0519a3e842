package output

import app.filter.entity.BaseFilter
import filter.FilterItem

/**
 * A pending change of a screen's filters: each added filter replaces the current one of its type
 * when [apply] runs.
 */
class FilterEditor(private val manager: FilterManager) {

    private val added = mutableListOf<BaseFilter>()

    fun add(filter: BaseFilter) {
        added.add(filter)
    }

    fun apply() {
        added.forEach { manager.applyFilter(FilterItem.Builder().entityFilter(it).build()) }
        added.clear()
    }
}
