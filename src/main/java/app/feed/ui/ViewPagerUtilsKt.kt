/*
 * Helpers that reach the RecyclerView inside a ViewPager2, taken as its first child, and register
 * one SwipeIntentListener as both its touch and scroll listener.
 */
package app.feed.ui

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun RecyclerView.attachSwipeListener() {
    with(SwipeIntentListener()) {
        this@attachSwipeListener.addOnItemTouchListener(this)
        this@attachSwipeListener.addOnScrollListener(this)
    }
}

fun ViewPager2.getRecyclerView(): RecyclerView {
    return this[0] as RecyclerView
}
