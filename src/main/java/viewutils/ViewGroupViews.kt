package viewutils

import android.view.View
import android.view.ViewGroup

/** Adds the views to the group, in order, after its current children. */
fun ViewGroup.addViews(vararg views: View) {
    views.forEach(::addView)
}
