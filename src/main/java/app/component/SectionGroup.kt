/*
 * Stacks a list of sections vertically in list order and passes every view event to each of them
 * in that order.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component2.BaseComponent
import event.ViewEvent

/** [sections] one below the other; shown while any of them is. */
class SectionGroup(
    parent: BaseComponent,
    private val sections: List<BaseSectionComponent>
) : BaseSectionComponent(parent) {

    /**
     * An empty list is never shown, since any over an empty list is false.
     */
    override fun shouldShow(): Boolean = sections.any { it.shouldShow() }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            // Each section attaches in list order, which sets its position from top to bottom.
            sections.forEach { it.attachView(this) }
            root = this
        }

    override fun onEvent(eventObject: ViewEvent) {
        sections.forEach { it.onEvent(eventObject) }
    }
}
