package layout

import android.view.ViewGroup
import android.widget.LinearLayout

/** The share of a horizontal row's width that a view takes. */
class LayoutWeight(val weight: Float = 1f) {

    /** Params for a view in a horizontal [LinearLayout]: no width of its own, [weight] of the row. */
    fun toLayoutParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight)
}
