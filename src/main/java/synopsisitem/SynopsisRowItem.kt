package synopsisitem

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.items.ModelAbstractItem
import synopsis.Synopsis

/**
 * A synopsis row of the synopsis screen: thumbnail, description and creation date, plus a delete
 * button when [deletable] (wired by [SynopsisActionHandler]). Unavailable synopses are dimmed.
 */
abstract class SynopsisRowItem(
    private val synopsis: Synopsis,
    private val deletable: Boolean,
) : ModelAbstractItem<Synopsis, SynopsisRowItem.ViewHolder>(synopsis) {

    fun synopsis(): Synopsis = synopsis

    override var identifier: Long
        get() = synopsis.id.toLong()
        set(_) {}

    override val type: Int
        get() = javaClass.name.hashCode()

    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val density = ctx.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val thumbSize = (72 * density).toInt()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding / 2, padding, padding / 2)
            addView(ImageView(ctx).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }, LinearLayout.LayoutParams(thumbSize, thumbSize))
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, 0, padding, 0)
                addView(TextView(ctx).apply { maxLines = 3 })
                addView(TextView(ctx))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(ImageButton(ctx).apply {
                setImageResource(android.R.drawable.ic_menu_delete)
                setBackgroundResource(0)
                contentDescription = ctx.getString(app.R.string.synopsis_delete)
            })
        }
    }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.description.text = synopsis.description
        // create_time is in seconds.
        holder.date.text = DateUtils.formatDateTime(
            holder.itemView.context,
            synopsis.created * 1000,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        holder.itemView.alpha = if (synopsis.isUnavailable) 0.5f else 1f
        holder.delete.visibility = if (deletable) View.VISIBLE else View.GONE
        Glide.with(holder.thumbnail).load(synopsis.imageUrl).into(holder.thumbnail)
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as LinearLayout)

    class ViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val thumbnail = root.getChildAt(0) as ImageView
        private val texts = root.getChildAt(1) as LinearLayout
        val description = texts.getChildAt(0) as TextView
        val date = texts.getChildAt(1) as TextView
        val delete = root.getChildAt(2) as ImageButton
    }
}
