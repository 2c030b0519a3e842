package app.zalvero

import android.view.View

/**
 * The default of 7 fires on the 8th click, the 16th, and so on. One count is shared by all
 * attached views.
 */
class ThrottledClickListener(private val maxClicks: Int = 7, private val action: () -> Unit) {
    private var clickCount = 0

    fun attachTo(view: View) {
        view.setOnClickListener { tick() }
    }

    // Runs the action once more than maxClicks clicks were counted, then starts counting again
    private fun tick() {
        clickCount++
        if (clickCount > maxClicks) {
            clickCount = 0
            action()
        }
    }
}
