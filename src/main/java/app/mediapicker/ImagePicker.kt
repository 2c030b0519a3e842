package app.mediapicker

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.chooser.IntentData

/**
 * Picks media of type [T] through another app: [open] starts the chosen app's intent, and the
 * host hands back capture pauses and the picked [Uri].
 */
abstract class ImagePicker<T> {

    /** Starts [intentData]'s intent for its request code; does nothing without data or an activity. */
    open fun open(context: Context, intentData: IntentData?) {
        val data = intentData ?: return
        val activity = context as? Activity ?: return
        activity.startActivityForResult(data.intent, data.requestCode)
    }

    abstract fun onCapturePaused()

    abstract fun onCaptureResumed()

    /** The picked item's address; null when the pick was cancelled. */
    abstract fun onUriDelivered(uri: Uri?)
}
