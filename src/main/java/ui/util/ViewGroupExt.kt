package ui.util

import android.view.View
import android.view.ViewGroup

/** Removes every child of this group and adds [views] in their order. */
fun ViewGroup.replaceAll(views: List<View>) {
    removeAllViews()
    views.forEach(::addView)
}
