/*
 * Builds one vertical column holding the child sections' views, padded from the style's values,
 * and passes every view event on to each child in list order.
 */
package section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import dimens.dpToPx
import event.ViewEvent
import sectionstyle.Styles

/** [items] stacked in a column, padded as [style] says. */
class ComponentSection(
    parent: BaseComponent,
    private val items: List<BaseSectionComponent>,
    private val style: Styles
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            val horizontal = style.horizontalPadding.dpToPx()
            val vertical = style.verticalPadding.dpToPx()
            // The horizontal value pads left and right and the vertical one top and bottom, each
            // run through dpToPx before setPadding.
            setPadding(horizontal, vertical, horizontal, vertical)
            items.forEach { it.attachView(this) }
            root = this
        }

    override fun onEvent(eventObject: ViewEvent) {
        // The base handler is not called here; events only go to the children, whether or not each
        // one is shown.
        items.forEach { it.onEvent(eventObject) }
    }
}
