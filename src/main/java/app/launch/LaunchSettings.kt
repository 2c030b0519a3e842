package app.launch

import android.content.Context
import android.content.pm.PackageManager

/**
 * Launch switches read from the app's manifest.
 */
class LaunchSettings(private val context: Context) {

    /** The referral lookup is active when the build declares a referral SDK key. */
    fun isActive(): Boolean {
        val info = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return !info.metaData?.getString(REFERRAL_KEY).isNullOrBlank()
    }

    companion object {
        private const val REFERRAL_KEY = "io.branch.sdk.BranchKey"
    }
}

fun Context.settings(): LaunchSettings = LaunchSettings(this)
