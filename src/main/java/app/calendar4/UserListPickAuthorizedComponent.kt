package app.calendar4

import app.navigation.ActionFactory
import model.ActionModel
import model.ScreenComponent

/**
 * Actions that open the authorized-user picker ([UserListComponent]) as a modal; the picked users
 * come back through the opener's output context.
 */
object UserListPickAuthorizedComponent {

    /** Picks the participants of a new discussion channel. */
    fun forChannelParticipants(): ActionModel = pickAction()

    /** Picks the user to start a chat channel with. */
    fun forChannelComponent(): ActionModel = pickAction()

    private fun pickAction(): ActionModel =
        ActionFactory.modalWrap(ScreenComponent().apply {
            type = "USER_LIST_PICK_AUTHORIZED"
            put("IS_FOR_CHANNEL", "true")
        })
}
