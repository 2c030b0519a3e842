/*
 * Holds one view mode block: its ViewMode, an optional title and a SelectionCollection of its
 * options. Any change to the collection is followed by rebuilding the adapter manager's items from
 * the collection's current entries.
 */
package app.filter

import app.filter.model.Selectable
import app.filter.model.ViewMode
import app.selection.Item
import app.selection.SelectionCollection

class ViewModeBlockController(
    private val viewMode: ViewMode,
    private val title: String?,
    selections: List<Selectable<ViewModeItem>>
) : Item {

    private val selections = SelectionCollection(selections)

    private val adapterManager = ViewModeBlockAdapterManager.create()

    /**
     * Fills the adapter at construction, so it has items before any refresh or toggle.
     */
    init {
        refreshAdapter()
    }

    override fun refresh() {
        // Clears the selection before the rebuild, so the adapter shows the cleared state.
        selections.clearSelection()
        refreshAdapter()
    }

    fun getSelections(): SelectionCollection<ViewModeItem> {
        return selections
    }

    override fun getFactory(): ViewModeBlockAdapterManager {
        return adapterManager
    }

    fun onItemToggled(item: ViewModeBlockItem) {
        val selection = item.getModel().item.getId()
        // The adapter is rebuilt only when the toggle reports a change.
        if (selections.toggleSelection(selection)) {
            refreshAdapter()
        }
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getDetails(): ViewMode {
        return viewMode
    }

    private fun refreshAdapter() {
        val selectedItems = selections.getSelections()

        // The entries are copied, so the adapter's items are separate objects from those in the
        // collection.
        val items = selectedItems.map { entry -> entry.copy() }

        getFactory().updateSelections(items)
    }


}
