/*
 * Puts a heading row and a content section in one vertical column, the row first, with the pair's
 * visibility driven by the content alone.
 */
package section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.BaseSectionComponent
import app.component2.BaseComponent

/** A heading [row] above its [content]; shown only when the content is. */
class ContentSection(
    parent: BaseComponent,
    private val row: BaseSectionComponent,
    private val content: BaseSectionComponent
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val layout = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
        row.attachView(layout)
        content.attachView(layout)
        root = layout
        return layout
    }

    /**
     * The row's own shouldShow is not consulted here, so a heading with nothing of its own still
     * appears whenever the content does.
     */
    override fun shouldShow(): Boolean = content.shouldShow()
}
