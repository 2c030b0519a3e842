/*
 * Builds the label strip row and keeps a LabelHolder over it; holder stays null until createView
 * runs, and each call makes a new strip and replaces it.
 */
package modules

import android.view.View
import android.view.ViewGroup
import biz.i20.fire_android.widget.firegram.labelbar.LabelContainer
import labels.LabelHolder

/** The label strip row; taps on a group or a single label go to the two listeners. */
class LabelModule(
    private val groupClickListener: LabelContainer.OnGroupClickListener,
    private val labelClickListener: LabelContainer.OnLabelClickListener,
) : Module {

    var holder: LabelHolder? = null
        private set

    override fun createView(parent: ViewGroup): View {
        val container = LabelContainer(parent.context)
        container.setOnGroupClickListener(groupClickListener)
        container.setOnLabelClickListener(labelClickListener)
        // The height is a fixed 24 dp turned into pixels by the screen density, e.g. 72 px at
        // density 3.
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (24 * parent.resources.displayMetrics.density).toInt()
        )
        holder = LabelHolder(container)
        return container
    }
}
