/*
 * Builds a FastAdapter row for a section title in code instead of from a layout. createView makes
 * a full-width bold TextView, getViewHolder wraps it, and bindView writes the title into it.
 */
package title

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem

/** A list row showing a bold section title. */
class TitleItem(val title: String) : AbstractItem<TitleItem.ViewHolder>() {

    init {
        // Equal titles give equal identifiers, so two rows with the same text count as the same
        // item to the adapter.
        identifier = title.hashCode().toLong()
    }

    override val type: Int
        get() = TitleItem::class.java.name.hashCode()

    /**
     * No layout resource is used, because createView below builds the view itself.
     */
    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View =
        TextView(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 16 dp converted to pixels. At density 2.0 this gives 32 px on the sides and top and
            // 16 px below.
            val padding = (16 * ctx.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding / 2)
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
        }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.text.text = title
    }

    /**
     * The cast holds because createView always returns a TextView.
     */
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as TextView)

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
