/*
 * Owns one ItemListAdapter and fills it with ViewModeBlockItems. Each selection list is wrapped
 * item by item and applied through ItemDiffer with a ModelDiffCallback.
 */
package app.filter

import app.diff.ModelDiffCallback
import app.filter.model.Selectable
import app.list.adapter.ItemListAdapter
import app.list.diff.ItemDiffer
import app.selection.ItemFactory

class ViewModeBlockAdapterManager(
    private val adapter: ItemListAdapter<ViewModeBlockItem>
) : ItemFactory {

    /**
     * Always returns the same adapter instance that was passed to the constructor.
     */
    override fun createViewModel(): ItemListAdapter<ViewModeBlockItem> {
        return adapter
    }

    fun updateSelections(selections: List<Selectable<ViewModeItem>>) {
        // Each Selectable gets a new ViewModeBlockItem. ViewModeBlockItem equality compares
        // models, so unchanged selections match their old rows.
        ItemDiffer.set(createViewModel(), selections.map(::ViewModeBlockItem), ModelDiffCallback())
    }

    companion object {

        fun create(): ViewModeBlockAdapterManager {
            return ViewModeBlockAdapterManager(
                adapter = ItemListAdapter()
            )
        }

    }


}
