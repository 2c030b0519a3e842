package app.model

import model.Action

/** What a click on a list row dispatches: an action, or null for a row that opens nothing. */
typealias ClickTarget = Action
