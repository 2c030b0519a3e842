package chatview

import android.view.View
import android.view.ViewGroup

/** Gives a view shown inside a chat bubble the bubble's width and its own height. */
fun View.applyOnlyChatParams() {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
