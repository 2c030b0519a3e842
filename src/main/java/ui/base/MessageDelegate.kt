/*
 * Carries out MessageView calls for whichever of an activity or fragment it was given, preferring
 * the activity for context, strings and keyboard hiding.
 */
package ui.base

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import snackbar.SnackbarBuilder
import keyboard.KeyboardHelper

class MessageDelegate(private val activity: Activity?,
                      private val fragment: Fragment?) : MessageView {
    /**
     * Throws if neither owner gives an activity: requireActivity throws for a detached fragment,
     * and !! throws when the fragment is null too.
     */
    private val context: Context
        get() = activity ?: fragment?.requireActivity()!!


    fun showSnackbar(action: CharSequence?, message: CharSequence) {

        SnackbarBuilder.make(context, action, message).show()
    }

    override fun showMessage(message: CharSequence) {
        showSnackbar("", message)
    }

    override fun showMessageRes(@StringRes messageRes: Int) {
        showMessage(resolveString(messageRes))
    }

    fun resolveString(@StringRes stringRes: Int): String {
        // Falls back to an empty string when no context is reachable, so a detached owner gets a
        // blank message instead of a crash.
        return activity?.getString(stringRes)
            ?: fragment?.context?.getString(stringRes) ?: ""
    }

    override fun showToastRes(res: Int) {
        showToast(resolveString(res))
    }

    fun showToast(message: String) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun hideKeyboard() {
        (activity ?: fragment?.requireActivity())?.let { KeyboardHelper.hideKeyboard(it) }
    }
}
