/*
 * Stacks the given sections in one vertical column and lets the column show whenever at least one
 * child would show.
 */
package section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.BaseSectionComponent
import app.component2.BaseComponent

/** The [sections] one under another, in list order; shown when any of them is. */
class CompositeSection(
    parent: BaseComponent,
    private val sections: List<BaseSectionComponent>
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val layout = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
        sections.forEach { it.attachView(layout) }
        root = layout
        return layout
    }

    /**
     * Hidden only when every child is hidden; an empty list gives false, so a composite with no
     * sections never shows.
     */
    override fun shouldShow(): Boolean = sections.any { it.shouldShow() }
}
