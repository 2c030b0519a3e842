package app.diff

import app.list.ModelItem

/**
 * Compares two [ModelItem] rows for a list diff: the same row by identifier, the same content by
 * equality; the payload is what the old row reports against the new one.
 */
class ModelDiffCallback {

    fun areItemsTheSame(oldItem: ModelItem<*, *>, newItem: ModelItem<*, *>): Boolean =
        oldItem.getIdentifier() == newItem.getIdentifier()

    fun areContentsTheSame(oldItem: ModelItem<*, *>, newItem: ModelItem<*, *>): Boolean = oldItem == newItem

    fun getChangePayload(oldItem: ModelItem<*, *>, newItem: ModelItem<*, *>): Any? = oldItem.getChangePayload(newItem)
}
