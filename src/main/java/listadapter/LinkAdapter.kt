/*
 * The adapter reads its cards straight from the ItemStore and registers itself as the store's
 * observer when built. It turns each replacement of the store's items into DiffUtil updates. Click
 * listeners are kept in a list, and each one is told the text of the tapped card.
 */
package listadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import linkcards.LinkClickListener
import linkcards.LinkItem
import liststore.ItemStore
import resources.R

/** Shows the link cards of an [ItemStore]; a tap tells the listeners the card's text. */
class LinkAdapter private constructor(private val items: ItemStore<LinkItem>) :
    RecyclerView.Adapter<LinkAdapter.Holder>() {

    private val listeners = mutableListOf<LinkClickListener>()

    init {
        // Observers run after the store has swapped its items, so getItemCount already returns the
        // new size when the updates are dispatched.
        items.onChanged { old, new ->
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                // Cards count as the same item when their types match, so two cards with one type,
                // or both with none, are matched to each other; contents compare by data class
                // equality.
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    old[oldPosition].data.type == new[newPosition].data.type
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    old[oldPosition] == new[newPosition]
            }).dispatchUpdatesTo(this)
        }
    }

    fun addListener(listener: LinkClickListener) {
        listeners += listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_social_link_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = items[position].data
        // A card without an icon hides the image view; a recycled view keeps its old image but
        // does not show it.
        holder.icon.visibility = if (data.iconRes != null) View.VISIBLE else View.GONE
        data.iconRes?.let(holder.icon::setImageResource)
        holder.title.text = data.value
        // The click handler is replaced on every bind and captures this card's text.
        holder.itemView.setOnClickListener { listeners.forEach { it.onLinkClick(data.value) } }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.link_icon)
        val title: TextView = view.findViewById(R.id.link_title)
    }

    companion object {
        fun create(items: ItemStore<LinkItem>): LinkAdapter = LinkAdapter(items)
    }
}
