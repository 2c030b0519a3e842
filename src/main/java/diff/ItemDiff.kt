package diff

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.DiffCallback
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

/** Puts a new list into an item adapter with change animations for the rows that differ. */
object ItemDiff {

    /** The adapter must already be wrapped in its FastAdapter. */
    fun <Item : GenericItem> update(adapter: ItemAdapter<Item>, items: List<Item>) {
        FastAdapterDiffUtil.set(adapter, items)
    }

    /** As [update], matching and comparing rows with [callback]; [detectMoves] animates moved rows. */
    fun <Item : GenericItem> update(
        adapter: ItemAdapter<Item>,
        items: List<Item>,
        callback: DiffCallback<Item>,
        detectMoves: Boolean
    ) {
        FastAdapterDiffUtil.set(adapter, items, callback, detectMoves)
    }
}
