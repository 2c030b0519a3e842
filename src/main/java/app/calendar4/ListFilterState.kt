package app.calendar4

import app.component2.Component
import app.filter.entity.BaseFilter
import model.ListItemModel

/** The filters that narrow a list: those set on its model ([ListItemModel.filter]). */
class ListFilterState(private val model: ListItemModel) {

    /** The filters in force now; null when the list has none. */
    fun current(): ActiveFilters? {
        val filters = when (val filter = model.filter) {
            is BaseFilter -> listOf(filter)
            is Iterable<*> -> filter.filterIsInstance<BaseFilter>()
            else -> emptyList()
        }
        return if (filters.isEmpty()) null else ActiveFilters(filters)
    }

    class ActiveFilters(private val filters: List<BaseFilter>) {
        fun filters(): List<BaseFilter> = filters
    }
}

/** The filter state of the nearest list at or above this component; null when there is none. */
internal fun Component.filterState(): ListFilterState? =
    selfAndAncestors.firstNotNullOfOrNull { it.getComponentObject() as? ListItemModel }?.let(::ListFilterState)
