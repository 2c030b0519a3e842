/*
 * Builds a padded, full-width TextView that starts hidden and wraps it in a CategoryView. bind
 * collects the titles of the entity's related "category" entities, drops blank ones and passes
 * them to setData, which joins them and shows or hides the line.
 */
package category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dimens.dpToPx
import model.EntityObject
import parts.BasePart

/** The entity's categories (its related "category" entities) by name; hidden when it has none. */
class CategorySection(private val context: Context) : BasePart<List<String>, CategoryView>() {

    override fun createView(ctx: Context, group: ViewGroup?): CategoryView {
        val text = TextView(ctx)
        text.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        text.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        text.visibility = View.GONE
        return CategoryView(text)
    }

    override fun setData(data: List<String>) {
        super.saveData(data)
        // The data is saved first, so it is kept even when no view exists yet; without a view
        // nothing more happens.
        val text = partView?.text ?: return
        text.text = data.joinToString(", ")
        // For example, ["Art", "Music"] shows "Art, Music"; an empty list hides the line.
        text.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
    }

    fun bind(entity: EntityObject) {
        // Filtering out blank titles keeps stray ", " separators out of the joined text.
        setData(entity.related("category").map { it.getTitle() }.filter { it.isNotBlank() })
    }
}
