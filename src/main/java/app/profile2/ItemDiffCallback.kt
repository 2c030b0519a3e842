/*
 * Diff rules for education items: rows match by equals, their contents always count as equal, and
 * no change payload is produced, so the diff never redraws a matched row.
 */
package app.profile2

import com.mikepenz.fastadapter.diff.DiffCallback as ItemComparer

class ItemDiffCallback: ItemComparer<UserEducationItem> {
    override fun areItemsTheSame(oldItem: UserEducationItem, newItem: UserEducationItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: UserEducationItem, newItem: UserEducationItem): Boolean =
        true

    override fun getChangePayload(oldItem: UserEducationItem, oldItemPosition: Int, newItem: UserEducationItem, newItemPosition: Int): Any? =
        null
}
