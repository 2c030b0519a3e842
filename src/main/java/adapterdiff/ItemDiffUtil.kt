package adapterdiff

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.DiffCallback
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

/** Replaces an adapter's rows and animates only the rows that changed. */
object ItemDiffUtil {

    /** Rows are matched by identifier and compared with equals. */
    fun <Item : GenericItem> setItems(adapter: ItemAdapter<Item>, items: List<Item>) {
        FastAdapterDiffUtil.set(adapter, items)
    }

    fun <Item : GenericItem> setItemsWithCallback(
        adapter: ItemAdapter<Item>,
        items: List<Item>,
        callback: DiffCallback<Item>,
        detectMoves: Boolean
    ) {
        FastAdapterDiffUtil.set(adapter, items, callback, detectMoves)
    }
}
