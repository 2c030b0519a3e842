package ui

import android.view.View
import android.view.ViewGroup

/** Every view below this group, depth first, children before their own children's siblings. */
fun ViewGroup.descendants(): List<View> {
    val views = mutableListOf<View>()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        views.add(child)
        if (child is ViewGroup) {
            views.addAll(child.descendants())
        }
    }
    return views
}
