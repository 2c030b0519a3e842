package tracking

import app.core.ActivityNavigator
import biz.i20.campuzcore.util.Foreground

/**
 * Tells a trip away that leaves the app from one into an external app (picker, viewer).
 * [start] marks the next trip away as expected: the return from it is let through once. A
 * return from any other trip restarts the app without reloading its data.
 */
class Tracker : Foreground.ForegroundListener {

    @Volatile
    private var started = false

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    override fun onBecameForeground() {
        if (started) {
            started = false
        } else {
            ActivityNavigator.restartWithoutData()
        }
    }

    override fun onBecameBackground() {
        /* the return decides */
    }
}
