package ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import db.EntityCollection
import state.OrientationState

/**
 * Spaces the entity rows of a list: a gap below every row but the last, and side margins in
 * landscape so rows do not stretch across the wide screen.
 */
class EntityListDecoration(
    context: Context,
    private val entities: EntityCollection,
    private val orientation: OrientationState,
) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val gap = (8 * density).toInt()
    private val landscapeMargin = (48 * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val side = if (orientation.isLandscape) landscapeMargin else 0
        val bottom = if (position < entities.size - 1) gap else 0
        outRect.set(side, 0, side, bottom)
    }
}
