/*
 * Fades views in and out over 200 ms, cancelling any running fade first.
 */
package app.ui

import android.view.View

/** Shows and hides views with a short fade. */
object ViewFader {
    private const val DURATION_MS = 200L

    fun fadeIn(view: View) {
        view.animate().cancel()
        // A view that is already visible, e.g. one mid fade-out, resumes from its current alpha
        // instead of jumping to zero.
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(DURATION_MS).start()
    }

    fun fadeOut(view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(DURATION_MS)
            .withEndAction { view.visibility = View.GONE }
            .start()
    }
}
