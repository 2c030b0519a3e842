package app.access

import actions.execute as executeAction
import model.Action

/** Carries out this action on the screen in front. */
internal fun Action.execute() = executeAction()
