package app.events.filter

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The hidden action on the event-code screen: shows the event code kept in the settings. */
object EventFilter {

    fun filter(activity: Activity, eventCode: String) {
        AlertDialog.Builder(activity)
            .setTitle("Event code")
            .setMessage(eventCode.ifEmpty { "-" })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
