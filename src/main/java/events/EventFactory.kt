package events

import event.ViewEvent

/** The events components send up or to all components of the screen. */
object EventFactory {

    /** Back to the main screen. */
    fun homeEvent(): ViewEvent = ViewEvent("goHome")

    /** Opens the menu. */
    fun menuEvent(): ViewEvent = ViewEvent("openMenu")

    /** The menu has to be built again (e.g. after sign-in). */
    fun createUpdateMenuEvent(): ViewEvent = ViewEvent("menuIsUpdated")
}
