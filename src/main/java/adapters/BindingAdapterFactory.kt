/*
 * Turns an ObservableList of entries into a RecyclerView adapter whose rows show each entry's
 * entity title in the platform's one-line list layout. The adapter registers its change callback
 * on the list only while it is attached to a RecyclerView. It removes the callback on detach, so
 * changes made while detached send no notifications. The list is read live on every count and
 * bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import items.ItemHolder

/** Builds adapters that show an observable list of entries and follow its changes. */
class BindingAdapterFactory {

    fun create(items: ObservableList<ItemHolder>): RecyclerView.Adapter<*> = EntryAdapter(items)

    private class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    /** One row per entry, showing the entity's title. */
    private class EntryAdapter(private val items: ObservableList<ItemHolder>) :
        RecyclerView.Adapter<EntryViewHolder>() {

        private val callback = object : ObservableList.OnListChangedCallback<ObservableList<ItemHolder>>() {
            override fun onChanged(sender: ObservableList<ItemHolder>) = notifyDataSetChanged()

            override fun onItemRangeChanged(sender: ObservableList<ItemHolder>, start: Int, count: Int) =
                notifyItemRangeChanged(start, count)

            override fun onItemRangeInserted(sender: ObservableList<ItemHolder>, start: Int, count: Int) =
                notifyItemRangeInserted(start, count)

            // A move is reported as a full data change rather than as item moves, so every row
            // rebinds.
            override fun onItemRangeMoved(sender: ObservableList<ItemHolder>, from: Int, to: Int, count: Int) =
                notifyDataSetChanged()

            override fun onItemRangeRemoved(sender: ObservableList<ItemHolder>, start: Int, count: Int) =
                notifyItemRangeRemoved(start, count)
        }

        /**
         * The callback is registered only between attach and detach, so the list stops notifying
         * an adapter that no RecyclerView shows.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            items.addOnListChangedCallback(callback)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            items.removeOnListChangedCallback(callback)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder =
            EntryViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            )

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            holder.title.text = items[position].entity.getTitle()
        }
    }

    companion object {
        /**
         * A single shared factory; it holds no state, so every caller can use it.
         */
        val instance = BindingAdapterFactory()
    }
}
