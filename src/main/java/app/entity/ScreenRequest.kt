package app.entity

import model.ActionModel

/** A request to show a screen: the action the action factory wraps the screen in. */
typealias ScreenRequest = ActionModel
