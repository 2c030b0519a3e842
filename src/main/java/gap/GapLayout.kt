/*
 * Keeps an overlay parented to one of two containers, chosen by orientation, where it fills its
 * parent; each show replaces its one content view. Construction attaches it to the portrait
 * wrapper at once.
 */
package gap

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** The layer over the video: in [wrapper] in portrait, moved to [fullscreenWrapper] in landscape. */
@SuppressLint("ViewConstructor")
class GapLayout(
    context: Context,
    private val wrapper: ViewGroup,
    private val fullscreenWrapper: ViewGroup,
) : FrameLayout(context) {

    init {
        moveTo(wrapper)
    }

    fun setLandscape(landscape: Boolean) {
        moveTo(if (landscape) fullscreenWrapper else wrapper)
    }

    fun show(presenter: GapPresenter) {
        removeAllViews()
        addView(presenter.createView(context, this))
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun moveTo(target: ViewGroup) {
        if (parent === target) {
            return
        }
        // Android's addView throws for a view that still has a parent, so the old parent lets go
        // first.
        detach()
        target.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
