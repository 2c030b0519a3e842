/*
 * Holds the items in one private list and hands out copies, so callers and observers never hold
 * the live list.
 */
package liststore

/** The items of a list view; [onChanged] observers hear of every change. */
class ItemStore<T> {

    private val items = mutableListOf<T>()
    private val observers = mutableListOf<(old: List<T>, new: List<T>) -> Unit>()

    val size: Int
        get() = items.size

    operator fun get(position: Int): T = items[position]

    fun getItems(): List<T> = items.toList()

    fun setItems(newItems: List<T>) {
        val old = items.toList()
        items.clear()
        items.addAll(newItems)
        // Observers are told on every call, even when the items did not change.
        observers.forEach { it(old, items.toList()) }
    }

    fun onChanged(observer: (old: List<T>, new: List<T>) -> Unit) {
        observers += observer
    }
}
