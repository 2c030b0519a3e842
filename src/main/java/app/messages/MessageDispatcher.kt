package app.messages

import android.app.Activity
import android.widget.Toast
import ui.UiMessage

object MessageDispatcher {

    /** Shows the message as a toast over the activity; an empty message shows nothing. */
    fun show(activity: Activity, message: UiMessage) {
        val text = message.resolve(activity)
        if (text.isNotEmpty()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }
}
