package navigation

import actions.ActionDispatcher
import android.app.Activity
import model.Action

/** Opens screens from code that holds only the activity. */
object Navigator {

    /** Runs [action] in [activity]. */
    @JvmStatic
    fun open(activity: Activity, action: Action) {
        ActionDispatcher.dispatch(activity, action)
    }
}
