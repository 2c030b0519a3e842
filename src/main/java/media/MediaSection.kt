package media

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** A section of an entity screen that holds its title and content views one below the other. */
class MediaSection private constructor(ctx: Context) {

    val contentContainer: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /** The section's own view: add it to the screen. */
    val sectionView: View
        get() = contentContainer

    /** Shows [views] in this order, in place of the previous content. */
    fun setContent(vararg views: View) {
        contentContainer.removeAllViews()
        views.forEach { contentContainer.addView(it) }
    }

    fun setSectionVisible(visible: Boolean) {
        contentContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(ctx: Context): MediaSection = MediaSection(ctx)
    }
}
