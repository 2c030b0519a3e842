package views

import android.view.View
import android.view.ViewGroup

/** Adds the views to the group, in order, after its current children. */
fun addViews(group: ViewGroup, views: List<View>) {
    views.forEach(group::addView)
}

@JvmName("addViewsTo")
fun ViewGroup.addViews(views: List<View>) = addViews(this, views)
