package app.component2

import actions.ActionDispatcher
import app.navigation.ActionFactory
import app.session.SessionStats
import model.Action
import model.ActionModel
import model.EntityObject

/** Carries out this action on the screen in front; nothing for no action or when no screen is open. */
internal fun Action?.execute() {
    val action = this ?: return
    SessionStats.getCurrentScreen()?.let { ActionDispatcher.dispatch(it, action) }
}

/** Opens the note of [entity]; null when notes are off in the settings. */
fun ActionFactory.createNextToNoteScreenComponent(entity: EntityObject, hasNote: Boolean, isOther: Boolean): ActionModel? =
    noteEntityAction(entity, hasNote, isOther)
