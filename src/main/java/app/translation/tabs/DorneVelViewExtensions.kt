package app.translation.tabs

import dornevel.DorneVelView

/** Runs [action] when the player's minimize button is tapped. */
internal fun DorneVelView.setOnMinimize(action: () -> Unit) {
    onMinimize = action
}
