package app.ui.controller

import android.content.Context
import android.view.View
import android.view.ViewGroup
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity

/** The navigation frame of [screen] (tabs, a drawer or none) and the container its content goes in. */
abstract class NavigationController(protected val screen: ScreenActivity) {

    /** Inflates the frame; the caller attaches it to [parent]. */
    abstract fun createView(ctx: Context, parent: ViewGroup): View

    /** Where the screen's content goes; valid after [createView]. */
    abstract fun getContentContainer(): ViewGroup

    /** Runs when the screen is shown. */
    abstract fun onShow()
}
