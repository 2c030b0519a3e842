package navigation

import app.navigation.ActionFactory
import model.ActionModel
import synopsis.Synopsis

/** The screens opened by name from components. */
object Screens {

    /** The synopsis screen for [synopsis], opened from [source] (an analytics screen name). */
    fun synopsisScreen(synopsis: Synopsis, source: String): ActionModel = ActionFactory.synopsisAction(synopsis, source)
}
