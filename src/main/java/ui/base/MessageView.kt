/*
 * Message, toast and keyboard calls shared by fragments, screens and helpers.
 */
package ui.base

import androidx.annotation.StringRes

interface MessageView {
    fun showMessage(message: CharSequence)
    fun showMessageRes(@StringRes messageRes: Int)
    fun showToastRes(res: Int)
    fun hideKeyboard()
}
