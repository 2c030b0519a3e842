package items

import android.view.ViewGroup
import app.events.factory.ItemHolderFactory
import app.events.items.BaseListItem
import app.holders.ItemHolder

/** Builds and binds the row of one list item outside a list, e.g. inside a chat message. */
class ItemAdapter(private val item: BaseListItem) {

    /** The item's row view in a new holder; the view is not added to [parent]. */
    fun createHolder(parent: ViewGroup): ItemHolder =
        ItemHolderFactory(item).create(item.createView(parent.context, parent))

    /** Binds the item's data to [holder]; [payloads] name the changed parts, all when empty. */
    @Suppress("UNUSED_PARAMETER")
    fun bindHolder(holder: ItemHolder, payloads: List<Any>) {
        item.bindView(holder.itemView.context, holder)
    }
}
