package base

import android.content.Context
import app.R

/**
 * Facts about the installed build: its application id and the project it was built for.
 */
class BuildInfo(private val context: Context) {

    fun applicationId(): String = context.packageName

    /**
     * The project this build serves, set per build in the project_name string.
     */
    fun projectName(): String = context.getString(R.string.project_name)
}
