package listcreator

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

/** A full-width vertical list that shows a divider between rows once one is set. */
open class DefaultListCreator : ListCreator {
    override fun createList(ctx: Context): LinearLayout =
        LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
}
