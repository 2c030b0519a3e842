package app.events.factory

import android.view.View
import app.events.items.BaseListItem
import app.holders.ItemHolder

/** Builds the holder that [item] binds into, over a view the item created. */
class ItemHolderFactory(private val item: BaseListItem) {

    fun create(view: View): ItemHolder = ItemHolder(view)
}
