/*
 * Offers a dialog whose single item, chat, wraps the entity as a User and opens that user's chat
 * through MessageInteractor.
 */
package messages

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.component2.Component
import biz.i20.campuzcore.R
import model.EntityObject
import users.User

/** The ways to contact a user, offered in a dialog. */
object MessageActions {

    fun open(activity: Activity, component: Component, entity: EntityObject) {
        // Tapping the item both closes the dialog and starts loading the chat.
        AlertDialog.Builder(activity)
            .setItems(arrayOf(activity.getString(R.string.profile_action_chat))) { _, _ ->
                component.addDisposable(MessageInteractor.current().goToChat(activity, User(entity)))
            }
            .show()
    }
}
