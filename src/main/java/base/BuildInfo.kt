package base

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.R

/**
 * Facts about the installed build: its application id, the project it was built for and the
 * version the package manager reports for it.
 */
class BuildInfo(private val context: Context) {

    fun applicationId(): String = context.packageName

    /**
     * The project this build serves, set per build in the project_name string.
     */
    fun projectName(): String = context.getString(R.string.project_name)

    fun versionCode(): Int = PackageInfoCompat.getLongVersionCode(packageInfo()).toInt()

    fun versionName(): String? = packageInfo().versionName

    private fun packageInfo() = context.packageManager.getPackageInfo(context.packageName, 0)
}
