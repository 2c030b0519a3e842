package pip

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/** Picture-in-picture checks for the act screen. */
object PipHelper {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Whether [activity] can shrink into a picture-in-picture window (Android 8 and later). */
    fun isPipAvailable(activity: Activity?): Boolean =
        activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    fun isInPipMode(activity: Activity?): Boolean =
        activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            activity.isInPictureInPictureMode

    /** Runs [action] at once on the main thread, otherwise posts it there. */
    fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
