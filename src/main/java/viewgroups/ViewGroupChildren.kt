package viewgroups

import android.view.View
import android.view.ViewGroup

object ViewGroupChildren {

    /** Replaces the group's children with [views], in order. */
    fun setChildren(group: ViewGroup, views: List<View>) {
        group.removeAllViews()
        views.forEach(group::addView)
    }
}
