package listdiff

import liststore.ItemStore

/** Puts new items in a store; the store's observers work out what changed. */
object ListUpdater {

    /** Replaces the items of [store] with [items], unless they are the same. */
    fun <T> update(store: ItemStore<T>, items: List<T>) {
        if (store.getItems() != items) store.setItems(items)
    }
}
