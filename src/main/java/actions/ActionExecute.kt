package actions

import app.session.SessionStats
import model.Action

/** Carries out this action on the screen in front; nothing for no action or when no screen is open. */
fun Action?.execute() {
    val action = this ?: return
    SessionStats.getCurrentScreen()?.let { ActionDispatcher.dispatch(it, action) }
}
