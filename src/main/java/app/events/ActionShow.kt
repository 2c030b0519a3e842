package app.events

import actions.ActionDispatcher
import android.app.Activity
import model.Action

/** Carries out this action from [activity]. */
fun Action.showFromActivity(activity: Activity) = ActionDispatcher.dispatch(activity, this)
