/*
 * Works out how an adapter's current rows differ from a new list, using DiffUtil and the given
 * ModelDiffCallback for identity, contents and payloads. It then puts the new rows in place and
 * tells the adapter only what moved, was inserted, was removed or changed.
 */
package app.list.diff

import androidx.recyclerview.widget.DiffUtil
import app.diff.ModelDiffCallback
import app.list.ModelItem
import app.list.adapter.ItemListAdapter

/** Sets an adapter's rows and reports only what changed. */
object ItemDiffer {

    fun <T : ModelItem<*, *>> set(adapter: ItemListAdapter<T>, items: List<T>, callback: ModelDiffCallback) {
        // This is a copy of the rows, so it still holds the old list after replaceItems clears
        // them.
        val old = adapter.items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size

            override fun getNewListSize(): Int = items.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
                callback.areItemsTheSame(old[oldPosition], items[newPosition])

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
                callback.areContentsTheSame(old[oldPosition], items[newPosition])

            override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? =
                callback.getChangePayload(old[oldPosition], items[newPosition])
        })
        // The rows are swapped before the dispatch, so the counts and rows that the RecyclerView
        // reads during the notifications already match the new list.
        adapter.replaceItems(items)
        result.dispatchUpdatesTo(adapter)
    }
}
