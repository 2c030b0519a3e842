/*
 * A FastAdapter row built in code rather than from a layout: createView makes a padded TextView,
 * getViewHolder wraps it, and bindView writes the hashtag text into it.
 */
package hashtag

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import model.Hashtag

/** A list row showing one hashtag's text. */
class HashtagItem(val hashtag: Hashtag) : AbstractItem<HashtagItem.ViewHolder>() {

    init {
        // The id comes from the tag text, so equal tags give one id and the adapter treats them as
        // the same item.
        identifier = hashtag.tag.hashCode().toLong()
    }

    override val type: Int
        get() = HashtagItem::class.java.name.hashCode()

    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View =
        TextView(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 16dp in pixels: at density 2.0 this gives 32px at the sides and 16px at the top and
            // bottom.
            val padding = (16 * ctx.resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            textSize = 16f
        }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.text.text = hashtag.tag
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as TextView)

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
