package viewutils

import android.view.ViewGroup

/** Runs [action] on the layout params of every child, then re-applies them so the change shows. */
fun ViewGroup.forEachChildLayoutParams(action: (ViewGroup.LayoutParams) -> Unit) {
    for (index in 0 until childCount) {
        val child = getChildAt(index)
        val params = child.layoutParams ?: continue
        action(params)
        child.layoutParams = params
    }
}
