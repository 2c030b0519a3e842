package app.session

import android.app.Activity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import java.lang.ref.WeakReference

/**
 * The screens open in this process, oldest first. Each [ScreenActivity] registers itself when
 * created and unregisters when destroyed; the one resumed last is the current screen.
 */
object SessionStats {

    class Session(activity: ScreenActivity) {
        private val ref = WeakReference(activity)

        fun getScreenActivity(): ScreenActivity? = ref.get()
    }

    private val sessions = mutableListOf<Session>()
    private var current: WeakReference<ScreenActivity>? = null

    fun register(activity: ScreenActivity) {
        if (sessions.none { it.getScreenActivity() === activity }) {
            sessions += Session(activity)
        }
    }

    fun unregister(activity: ScreenActivity) {
        sessions.removeAll { it.getScreenActivity().let { screen -> screen == null || screen === activity } }
        if (current?.get() === activity) {
            current = null
        }
    }

    fun onResumed(activity: ScreenActivity) {
        current = WeakReference(activity)
    }

    /** A copy, so screens may register or unregister while callers walk it. */
    fun getSessions(): List<Session> = sessions.filter { it.getScreenActivity() != null }

    fun getScreenCount(): Int = getSessions().size

    /** The screen opened last. */
    fun getTopScreen(): ScreenActivity? = getSessions().lastOrNull()?.getScreenActivity()

    /** The screen resumed last, or the top screen when none is resumed yet. */
    fun getCurrentScreen(): ScreenActivity? = current?.get() ?: getTopScreen()

    /** The screen under [activity], the one that opened it; null for the first screen or an unknown one. */
    fun findActivity(activity: Activity?): ScreenActivity? {
        val open = getSessions()
        return open.getOrNull(open.indexOfFirst { it.getScreenActivity() === activity } - 1)?.getScreenActivity()
    }
}
