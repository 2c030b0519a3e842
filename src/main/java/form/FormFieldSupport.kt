package form

import android.view.View
import app.ui.base.AlertSink
import app.ui.base.BaseViewHolder

/** The holder's view. */
internal val BaseViewHolder.root: View
    get() = itemView

/** Shows the error text [message]. */
internal fun AlertSink.showError(message: String) {
    showErrorText(message)
}
