package app.core

import app.navigation.ActionFactory
import model.Action

/** Navigation targets of forms that finish their work. */
object AppConfig {

    /** Returns to the screen the current form was opened from. */
    fun currentEvent(): Action = ActionFactory.backAction()
}
