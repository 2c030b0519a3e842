package app.action

import event.ViewEvent

/**
 * Events the top bar sends up the component tree.
 */
object TopBarEvents {
    const val NOTE_ICON_CLICKED = "noteIconClicked"

    fun noteIconClicked(): ViewEvent = ViewEvent(NOTE_ICON_CLICKED)
}
