package entitylist

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import model.EntityObject
import timber.log.Timber

/**
 * A plain vertical list of entities, one line each with the entity's title (or its URL); a line
 * whose entity has a "url" opens it on tap. Items may be set before or after the view exists.
 */
class EntitiesView(private val context: Context) {

    private var holder: ViewHolder? = null
    private var items: List<EntityObject> = emptyList()

    fun createViewHolder(ctx: Context, parent: ViewGroup?): ViewHolder {
        val layout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(layout).also {
            holder = it
            show()
        }
    }

    fun setItems(items: List<EntityObject>) {
        this.items = items
        show()
    }

    private fun show() {
        val layout = holder?.layout ?: return
        layout.removeAllViews()
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        items.forEach { entity ->
            val url = entity.getString("url")
            layout.addView(TextView(layout.context).apply {
                text = entity.getTitle().ifBlank { url }
                textSize = 14f
                setPadding(padding, padding / 2, padding, padding / 2)
                if (url.isNotBlank()) setOnClickListener { open(url) }
            })
        }
    }

    private fun open(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    class ViewHolder(val layout: LinearLayout) {
        fun container(): ViewGroup = layout
    }
}
