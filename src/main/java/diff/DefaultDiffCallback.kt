package diff

import com.mikepenz.fastadapter.diff.DiffCallback
import componentitem.ComponentItem

/**
 * Diffs list rows by identifier; a row is unchanged only while it wraps the same row component,
 * and a changed row gets the payload its component gives.
 */
class DefaultDiffCallback : DiffCallback<ComponentItem> {

    override fun areItemsTheSame(oldItem: ComponentItem, newItem: ComponentItem): Boolean =
        oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: ComponentItem, newItem: ComponentItem): Boolean =
        oldItem.model === newItem.model

    override fun getChangePayload(
        oldItem: ComponentItem,
        oldItemPosition: Int,
        newItem: ComponentItem,
        newItemPosition: Int
    ): Any? = oldItem.model.getChangePayload(newItem.model)
}
