package app.model

import model.ActionModel

/** The action a component builds to open a screen, as the action factory returns it. */
typealias ComponentAction = ActionModel
