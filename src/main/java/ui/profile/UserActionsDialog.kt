/*
 * Shows a list dialog of actions on the shown user; picking an entry runs the matching method of
 * the component.
 */
package ui.profile

import androidx.appcompat.app.AlertDialog
import biz.i20.campuzcore.R

/** The actions on the shown user: chat, meetings, feedback. */
class UserActionsDialog(private val component: UserEntityComponent) {

    fun show() {
        // Titles and handlers share one list, so the dialog's index picks both the label and its
        // action.
        val actions = listOf<Pair<Int, () -> Unit>>(
            R.string.profile_action_chat to component::openChat,
            R.string.profile_action_meetings to component::openMeetings,
            R.string.profile_action_feedback to component::openFeedbackChannel
        )
        val activity = component.getCurrentActivity()
        AlertDialog.Builder(activity)
            .setItems(actions.map { activity.getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }
            .show()
    }
}
