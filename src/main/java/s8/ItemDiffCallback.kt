package s8

import com.mikepenz.fastadapter.diff.DiffCallback
import p1.ListItem

/** Rows are the same when their type and identifier match, and unchanged when their models are equal. */
class ItemDiffCallback : DiffCallback<ListItem<*, *>> {

    override fun areItemsTheSame(oldItem: ListItem<*, *>, newItem: ListItem<*, *>): Boolean =
        oldItem.type == newItem.type && oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: ListItem<*, *>, newItem: ListItem<*, *>): Boolean =
        oldItem.model == newItem.model

    override fun getChangePayload(
        oldItem: ListItem<*, *>, oldItemPosition: Int, newItem: ListItem<*, *>, newItemPosition: Int
    ): Any? = null
}
