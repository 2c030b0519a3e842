package navigation

import event.ViewEvent

/** Screen-wide events about navigation, dispatched to every open screen. */
object NavigationEvents {

    const val AUTHORIZED = "AUTHORIZED"

    /** The user has just signed in. */
    fun authorized(): ViewEvent = ViewEvent(AUTHORIZED)
}
