package r1

import common.ComponentBuilder
import model.ActionModel

/** The action that closes the current screen. */
fun closeAction(): ActionModel = ComponentBuilder.closeAction()
