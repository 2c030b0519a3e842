package app.core

import app.session.SessionStats
import base.HostActivity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity

/** Reaches the screen the user is on, for work that needs an activity (e.g. permission prompts). */
object DefaultSettings {

    /** The current screen; null when no screen is open. */
    fun currentComponent(): CurrentScreen? = SessionStats.getCurrentScreen()?.let(::CurrentScreen)

    class CurrentScreen(private val activity: ScreenActivity) {

        /** The screen's activity, which event syncs use to ask for permissions. */
        fun pendingEvents(): HostActivity = activity
    }
}
