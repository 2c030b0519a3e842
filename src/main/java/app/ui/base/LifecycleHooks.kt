package app.ui.base

import app.zalvero.ViewUtils

/**
 * Forwards host pause/resume callbacks to [ViewUtils] content progress handling.
 */
class LifecycleHooks {

    /**
     * Hides content progress while paused; onResume shows it again.
     */
    fun onPause() {
        ViewUtils.hideContentProgress()
    }

    fun onResume() {
        ViewUtils.showContentProgress()
    }
}
