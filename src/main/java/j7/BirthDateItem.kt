package j7

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * A title row with a bookmark toggle at its end: [titleGroup] takes the width that
 * [bookmarkGroup] leaves.
 */
class BirthDateItem private constructor(
    val view: LinearLayout,
    val titleGroup: FrameLayout,
    val bookmarkGroup: FrameLayout
) {

    companion object {
        /** Builds the row for [group], not attached to it. */
        fun create(ctx: Context, group: ViewGroup?): BirthDateItem {
            val title = FrameLayout(ctx)
            val bookmark = FrameLayout(ctx)
            val row = LinearLayout(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(title, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
                addView(bookmark, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            }
            return BirthDateItem(row, title, bookmark)
        }
    }
}
