/*
 * Renders a section title as a FastAdapter list item whose model is the title string, bound into
 * the TextView with id title of item_section_header.
 */
package app.section

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.mikepenz.fastadapter.items.ModelAbstractItem

/** The title row above a group of items in a list section. */
class SectionHeaderItem(title: String) : ModelAbstractItem<String, SectionHeaderItem.ViewHolder>(title) {

    init {
        // The id comes from the title's hash, so headers with equal titles share an id, as do
        // titles whose hashes collide.
        identifier = title.hashCode().toLong()
    }

    /**
     * The layout id doubles as the view type, so all header rows share one holder pool.
     */
    override val type: Int
        get() = R.layout.item_section_header

    override val layoutRes: Int
        get() = R.layout.item_section_header

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = model
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }
}
