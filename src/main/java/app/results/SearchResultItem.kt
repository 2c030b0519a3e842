package app.results

import app.items.EntityItem

/** One search result row: the [item], whether it is selected and whether it may be toggled. */
data class SearchResultItem(
    val item: EntityItem,
    val isSelected: Boolean,
    val isSelectable: Boolean
)
