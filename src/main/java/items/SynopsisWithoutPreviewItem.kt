/*
 * Builds a synopsis row in code, without a layout resource, and binds a Synopsis to it for a
 * FastAdapter list. createView places a text column beside a delete button, and ViewHolder finds
 * those views again by child position, so both must keep the same order. bindView fills in the
 * texts, dims unavailable synopses and shows the delete button only for synopses owned by the
 * signed-in profile.
 */
package items

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.component2.Component
import profile.ProfileStore
import com.mikepenz.fastadapter.items.ModelAbstractItem
import synopsis.Synopsis

/**
 * A synopsis row without a thumbnail: description and creation date. The signed-in user's own
 * synopses get a delete button that, once confirmed, passes the uuid to [onDelete].
 */
class SynopsisWithoutPreviewItem(
    val component: Component,
    val synopsis: Synopsis,
    private val onDelete: (String) -> Unit,
) : ModelAbstractItem<Synopsis, SynopsisWithoutPreviewItem.ViewHolder>(synopsis) {

    /**
     * The identifier is derived from the synopsis id, and assignments are ignored, so the adapter
     * cannot change it.
     */
    override var identifier: Long
        get() = synopsis.id.toLong()
        set(_) {}

    override val type: Int
        get() = SynopsisWithoutPreviewItem::class.java.name.hashCode()

    /**
     * Returns 0 because there is no layout resource; the row is built by the overridden
     * createView.
     */
    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        // This is 16dp in pixels, for example 48 at density 3. The vertical padding is half of it.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding / 2, padding, padding / 2)
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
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
        val ctx = holder.itemView.context
        holder.description.text = synopsis.description
        // create_time is in seconds.
        holder.date.text = DateUtils.formatDateTime(
            ctx,
            synopsis.created * 1000,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        // Unavailable synopses are drawn at half opacity but are otherwise bound as usual.
        holder.itemView.alpha = if (synopsis.isUnavailable) 0.5f else 1f
        // A profileId of 0 never counts as the user's own, even if the stored profile id is also
        // 0.
        val own = synopsis.profileId != 0 && synopsis.profileId == ProfileStore.instance().profileId()
        holder.delete.visibility = if (own) View.VISIBLE else View.GONE
        // The listener is set on every bind, replacing the one left by the synopsis the recycled
        // view showed before. onDelete runs only from the positive button.
        holder.delete.setOnClickListener {
            AlertDialog.Builder(ctx)
                .setMessage(app.R.string.synopsis_delete_confirm)
                .setPositiveButton(app.R.string.synopsis_delete) { _, _ -> onDelete(synopsis.uuid) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /** The same row showing [synopsis] instead, for when the synopsis changed. */
    fun withSynopsis(synopsis: Synopsis) = SynopsisWithoutPreviewItem(component, synopsis, onDelete)

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as LinearLayout)

    class ViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        private val texts = root.getChildAt(0) as LinearLayout
        val description = texts.getChildAt(0) as TextView
        val date = texts.getChildAt(1) as TextView
        val delete = root.getChildAt(1) as ImageButton
    }
}
