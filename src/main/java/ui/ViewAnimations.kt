package ui

import android.view.View

object ViewAnimations {

    /**
     * Shows [view] while it blinks and hides it otherwise, stopping its animation; the blink
     * itself is started by the caller.
     */
    fun setBlinking(view: View, blinking: Boolean) {
        if (blinking) {
            view.visibility = View.VISIBLE
        } else {
            view.clearAnimation()
            view.visibility = View.INVISIBLE
        }
    }
}
