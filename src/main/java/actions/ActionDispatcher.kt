package actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.core.ActivityNavigator
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import event.ViewEvent
import model.Action
import model.ScreenComponent
import timber.log.Timber

/**
 * Carries out an [Action] from an activity. Screens open in [ScreenActivity]; "next" and "modal"
 * open through the launcher of the app's menu type ([ActivityNavigator.createMenu]), for a result.
 * - "next": pushes the screen (with a back button unless the menu type drops it).
 * - "modal": opens the screen as a modal, without a back button; the action's or screen's
 *   "addCloseButton" param asks for a close button.
 * - "replace" and "REPLACE_ACTION": opens the screen in place of the current activity.
 * - "replaceAll": opens the screen as the only one in a new task.
 * - "back": goes back from the current activity.
 * - "view": opens the action's "uri" param with the system viewer.
 * - "save": sends the "save" event to the screen's components (an editor stores what it holds).
 * Other types, and screen types without a screen, are logged and ignored.
 */
object ActionDispatcher {

    @JvmStatic
    fun dispatch(activity: Activity, action: Action) {
        when (action.type) {
            "back" -> activity.onBackPressed()
            "save" -> (activity as? ScreenActivity)?.dispatchEvent(ViewEvent("save"))
            "view" -> openUri(activity, action.params()["uri"]?.toString())
            "next" -> withScreen(action) { screen -> ActivityNavigator.createMenu().open(screen, activity) }
            "modal" -> withScreen(action) { screen ->
                val addCloseButton = action.params()["addCloseButton"] as? Boolean
                    ?: screen.getBoolean("addCloseButton", false)
                ActivityNavigator.createMenu().openWithOptions(activity, screen, addCloseButton)
            }
            "replace", "REPLACE_ACTION" -> withScreen(action) { screen ->
                activity.startActivity(ScreenActivity.createIntent(activity, screen))
                activity.finish()
            }
            "replaceAll" -> withScreen(action) { screen ->
                val intent = ScreenActivity.createIntent(activity, screen)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            else -> Timber.w("Action type %s is not handled", action.type)
        }
    }

    private fun withScreen(action: Action, open: (ScreenComponent) -> Unit) {
        val screen = action.screen
        if (screen == null) {
            Timber.w("Action %s has no screen", action.type)
        } else {
            open(screen)
        }
    }

    private fun openUri(activity: Activity, uri: String?) {
        if (uri.isNullOrBlank()) {
            Timber.w("View action without uri")
            return
        }
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
