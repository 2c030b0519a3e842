/*
 * Turns each batch of search results into display items marked selected or not, using a set of ids
 * that the caller passes in and setSelected mutates. The flag is computed when a batch is mapped,
 * so a change shows only on the next emission.
 */
package app.selection2

import model.EntityObject
import app.items.EntityItem
import app.params.EventsParams
import app.results.SearchResultItem
import app.search.Searcher
import io.reactivex.Observable

class SearchSelection(
    val selectedIds: MutableSet<Int>,
    val searcher: Searcher<EventsParams, List<EntityObject>>,
    private val selectable: Boolean,
) {

    // When selection is not possible, only the already selected entities are listed
    private fun mapSearchResults(list: List<EntityObject>): List<SearchResultItem> {
        val sourceList = if (selectable) {
            list
        } else {
            list.filter { selectedIds.contains(it.id) }
        }

        return sourceList.map {
            val selected = selectedIds.contains(it.id)
            val entityItem = EntityItem(it)
            SearchResultItem(entityItem, selected, selectable)
        }
    }

    fun observeResults(): Observable<List<SearchResultItem>> =
        searcher.onSearchResultUpdated().map(::mapSearchResults)

    /**
     * Adding an id already present, or removing one that is absent, leaves the set unchanged.
     */
    fun setSelected(id: Int, selected: Boolean) {
        if (selected) {
            selectedIds.add(id)
        } else {
            selectedIds.remove(id)
        }
    }

}
