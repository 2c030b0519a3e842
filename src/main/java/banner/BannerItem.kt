package banner

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.component2.Component
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * The banner row at the top of the main synopsis feed. The banners endpoint answers with no
 * banner content (app.content.BannersResponse), so the row shows the feed's heading.
 */
class BannerItem(
    private val activity: Activity,
    private val component: Component,
) : AbstractItem<BannerItem.ViewHolder>() {

    init {
        identifier = BannerItem::class.java.name.hashCode().toLong()
    }

    override val type: Int
        get() = BannerItem::class.java.name.hashCode()

    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View =
        TextView(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = (16 * ctx.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding / 2)
            textSize = 20f
            setTypeface(typeface, Typeface.BOLD)
        }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.text.text = activity.getString(app.R.string.synopsis_main_banner)
    }

    /** Called when the feed stops; the row runs nothing in the background. */
    fun stop() = Unit

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as TextView)

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
