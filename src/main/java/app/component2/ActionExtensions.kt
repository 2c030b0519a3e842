package app.component2

import app.navigation.ActionFactory
import model.ActionModel
import model.EntityObject

/** Opens the note of [entity]; null when notes are off in the settings. */
fun ActionFactory.createNextToNoteScreenComponent(entity: EntityObject, hasNote: Boolean, isOther: Boolean): ActionModel? =
    noteEntityAction(entity, hasNote, isOther)
