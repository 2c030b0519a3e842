/*
 * Stacks a header section above a body section in one vertical container and forwards each view
 * event to both, header first.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component2.BaseComponent
import event.ViewEvent

/** A [header] above a [body]; shown only while the body has something to show. */
open class HeaderedSection(
    parent: BaseComponent,
    private val header: BaseSectionComponent,
    private val body: BaseSectionComponent
) : BaseSectionComponent(parent) {

    /**
     * The header alone never keeps the section visible; when the body says not to show, the header
     * is hidden too.
     */
    override fun shouldShow(): Boolean = body.shouldShow()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            // Attach order sets the vertical order, so the header sits on top.
            header.attachView(this)
            body.attachView(this)
            // Records the container as the section's root view.
            root = this
        }

    override fun onEvent(eventObject: ViewEvent) {
        header.onEvent(eventObject)
        body.onEvent(eventObject)
    }
}
