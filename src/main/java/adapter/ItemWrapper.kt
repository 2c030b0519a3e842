package adapter

import android.view.View
import android.view.ViewGroup
import app.component2.Component
import app.events.items.BaseListItem
import app.holders.ItemHolder

/**
 * Shows a list row outside a RecyclerView: [createHolder] makes its view and [bindHolder] fills
 * it as a list would.
 */
class ItemWrapper(val item: Component) {

    fun item(): Component = item

    fun createHolder(parent: ViewGroup): Holder = Holder(item.createView(parent.context, parent))

    fun bindHolder(holder: Holder, payloads: List<Any>) {
        (item as? BaseListItem)?.bindData(holder.view.context, holder, null, false)
    }

    class Holder(val view: View) : ItemHolder(view) {
        fun view(): View = view
    }
}
