/*
 * A list row that shows a group's title in the event divider layout, which serves as both its type
 * and its layout.
 */
package zf

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import p1.ListItem
import res.LayoutIds
import res.ViewIds

/** A titled divider between groups of rows. */
class DividerItem(title: String) : ListItem<String, DividerItem.ViewHolder>(title) {

    init {
        // The id is the title's hash, so equal titles give equal ids.
        identifier = title.hashCode().toLong()
    }

    override val type: Int
        get() = LayoutIds.item_zalvero_event_divider

    override val layoutRes: Int
        get() = LayoutIds.item_zalvero_event_divider

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = model
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(ViewIds.title)
    }
}
