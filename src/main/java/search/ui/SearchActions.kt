package search.ui

import actions.ActionDispatcher
import app.session.SessionStats
import model.Action

/** Dispatches this action from the current screen; nothing when no screen is open. */
internal fun Action.execute() {
    SessionStats.getCurrentScreen()?.let { ActionDispatcher.dispatch(it, this) }
}
