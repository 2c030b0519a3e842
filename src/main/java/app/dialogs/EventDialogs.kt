package app.dialogs

import actions.ActionDispatcher
import android.app.Activity
import model.Action

/** Runs actions from an activity. */
object EventDialogs {

    /** Runs the action from [activity]; a null action does nothing. */
    fun show(activity: Activity, action: Action?) {
        action?.let { ActionDispatcher.dispatch(activity, it) }
    }
}
