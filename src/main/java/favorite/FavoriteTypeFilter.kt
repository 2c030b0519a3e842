package favorite

import actions.ScreenAction
import app.context.screenOrAppContext
import filter.FilterItem
import q6.BaseComponent
import res.StringIds

/**
 * Narrows a favourites list to one entity type at a time: each tap of its action shows the next of
 * [types], and after the last one all types again.
 */
class FavoriteTypeFilter(private val list: BaseComponent, private val types: List<String>) {

    /** The type shown now; null while all types are shown. */
    private var shown: String? = null

    /** The filter action; null when there are fewer than two types to choose from. */
    fun toAction(): ScreenAction? {
        if (types.size < 2) return null
        return ScreenAction(screenOrAppContext().getString(StringIds.favorite_filter_type), ::showNextType)
    }

    private fun showNextType() {
        val current = shown
        val next = if (current == null) types.first() else types.getOrNull(types.indexOf(current) + 1)
        shown = next
        val filters = list.fetchOutputContext().filterManager
        if (next == null) {
            filters.removeFilter(KIND)
        } else {
            list.openFilter(FilterItem.Builder().kind(KIND).entityType(next).build())
        }
    }

    private companion object {
        const val KIND = "content"
    }
}
