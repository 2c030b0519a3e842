package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder over a view built in code; the view is the holder's item view. */
open class BaseHolder(view: View?) : RecyclerView.ViewHolder(requireNotNull(view) { "A holder needs its view" }) {

    /** The holder's item view. */
    val view: View
        get() = itemView

    fun getRootView(): View = itemView
}
