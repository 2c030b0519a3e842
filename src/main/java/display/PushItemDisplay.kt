package display

import android.app.Activity
import app.events.showFromActivity
import model.PushItem

/** Opens the screen of the push over [activity]. */
fun PushItem.showFromActivity(activity: Activity) = action.showFromActivity(activity)
