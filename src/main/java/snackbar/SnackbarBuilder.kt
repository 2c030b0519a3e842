/*
 * Builds long snackbars anchored to the content view of the activity behind a context.
 */
package snackbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarBuilder {

    /**
     * A snackbar over the activity's content; a blank action adds no action button.
     */
    fun make(context: Context?, action: CharSequence?, message: CharSequence): Snackbar {
        val activity = findActivity(context)
            ?: throw IllegalStateException("A snackbar needs an activity")
        val root = activity.findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
        if (!action.isNullOrBlank()) {
            // The action button only closes the snackbar.
            snackbar.setAction(action) { snackbar.dismiss() }
        }
        return snackbar
    }

    /**
     * Follows baseContext links until an Activity turns up; a null or non-wrapper context ends the
     * walk with null, so make throws.
     */
    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
