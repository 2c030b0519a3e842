package navigation

import app.navigation.ActionFactory
import model.ActionModel

/** Goes back from the current screen. */
fun actionBack(): ActionModel = ActionFactory.backAction()
