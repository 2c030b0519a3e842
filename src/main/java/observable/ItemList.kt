package observable

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** A list of rows that is itself the adapter showing them, so changes to it reach the screen. */
class ItemList<Item : GenericItem> : ItemAdapter<Item>() {

    val size: Int get() = adapterItemCount

    /** The rows in order. */
    val list: List<Item> get() = adapterItems

    fun addAll(items: Array<out Item>) {
        add(items.toList())
    }
}
