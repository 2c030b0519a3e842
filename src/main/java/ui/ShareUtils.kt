package ui

import android.app.Activity
import android.content.Intent

/** Shares text through the system share sheet. */
object ShareUtils {

    /** Does nothing for blank [text]. */
    fun share(activity: Activity, text: String?) {
        if (text.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
