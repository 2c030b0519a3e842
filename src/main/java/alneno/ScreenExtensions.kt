package alneno

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import features.FeatureFlags
import orientation.OrientationLocker
import timber.log.Timber
import ui.ViewUtil
import ui.base.BaseScreen

// What the act screen uses of its base screen and helpers under the names it calls them by.

val BaseScreen.context: Context
    get() = getContextOrApp()

val BaseScreen.fragmentActivity: FragmentActivity
    get() = requireActivity() as FragmentActivity

fun Activity?.invalidateOptionsMenu() {
    this?.invalidateOptionsMenu()
}

/** In landscape: the lock is released once the device is turned away from landscape again. */
fun OrientationLocker.enable() = watchLandscape()

fun OrientationLocker.release() = disable()

/** Whether acts may be shared (the "share" function). */
val FeatureFlags.shareEnabled: Lazy<Boolean>
    get() = lazyOf(isEnabled("share"))

/** Opens the web address the activity was started with, if any, in a browser. */
fun ViewUtil.openInBrowser(activity: Activity?) {
    val url = activity?.intent?.data
    if (activity == null || url == null) {
        return
    }
    if (url.scheme != "http" && url.scheme != "https") {
        return
    }
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}

fun PressScaleController.release() = stop()
