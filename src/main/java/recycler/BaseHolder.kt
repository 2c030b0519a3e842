package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder over a view built in code. [view] is the root the holder works on; it is the item view
 * when the holder is shown in a list.
 */
open class BaseHolder(val view: View?) : RecyclerView.ViewHolder(requireNotNull(view) { "holder view" }) {

    fun requireView(): View = itemView
}
