package app.entity

import model.Action

/** An action to show from a screen: what [app.dialogs.EventDialogs] runs. */
typealias EventInfo = Action
