package views

import android.content.Context
import android.view.View

/** Reads and sets the state of one view (its context, whether it is enabled) for a holder. */
class ViewStateHelper(private val view: View?) {

    fun context(): Context = requireNotNull(view) { "No view to take the context from" }.context

    /** False while there is no view. */
    fun isEnabled(): Boolean = view?.isEnabled ?: false

    fun setEnabled(enabled: Boolean) {
        view?.isEnabled = enabled
    }
}
