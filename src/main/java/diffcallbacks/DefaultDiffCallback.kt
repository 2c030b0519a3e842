package diffcallbacks

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.diff.DiffCallback

/** The same row when the identifiers match; unchanged when the items are equal. No payload. */
class DefaultDiffCallback<Item : GenericItem> : DiffCallback<Item> {

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
        oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: Item, oldItemPosition: Int, newItem: Item, newItemPosition: Int): Any? =
        null
}
