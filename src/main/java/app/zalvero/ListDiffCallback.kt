/*
 * Feeds DiffUtil by comparing the items at given positions of two fixed lists. Subclasses override
 * isSameItem and isSameContent to change how identity and content are checked.
 */
package app.zalvero

import androidx.recyclerview.widget.DiffUtil

open class ListDiffCallback<Model>(
    private val oldList: List<Model>,
    private val newList: List<Model>): DiffUtil.Callback() {

    open fun isSameItem(oldItem: Model, newItem: Model): Boolean {
        // Identity defaults to equals, and a null old item never matches.
        return oldItem != null && oldItem.equals(newItem)
    }

    open fun isSameContent(oldItem: Model, newItem: Model): Boolean {
        // Content counts as unchanged whenever the two hash codes are equal.
        return newItem.hashCode() == oldItem.hashCode()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return isSameItem(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return isSameContent(oldItem, newItem)
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
