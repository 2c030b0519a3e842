package util

import android.view.View
import android.view.ViewGroup

/** Lets [block] change the view's layout params, then applies them. */
inline fun View.updateParams(block: (ViewGroup.LayoutParams) -> Unit) {
    val params = layoutParams
    block(params)
    layoutParams = params
}
