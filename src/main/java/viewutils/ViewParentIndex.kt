package viewutils

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

/** This view's index among its parent's children; -1 when it is no view or has no parent group. */
fun ViewParent.indexInParent(): Int {
    val view = this as? View ?: return -1
    return (view.parent as? ViewGroup)?.indexOfChild(view) ?: -1
}
