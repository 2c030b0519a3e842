package app.feed.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cancellable.CancelItem
import app.cancellable.CancelModel
import app.cancellable.CancelViewHolder

class CancelActionHandler(private val onCancelClick: (CancelModel) -> Unit) :
    r00.a_2<CancelItem>() {

    override fun a(viewHolder: RecyclerView.ViewHolder,
    ): View? {
        // Gives the cancel button for CancelViewHolder rows and null for any other holder.
        return (viewHolder as? CancelViewHolder)?.binding?.cancelButton
    }

    override fun c(
        v: View,
        pos: Int,
        fastAdapter: l00.b_2<CancelItem>,
        item: CancelItem
    ) {
        // Only the clicked item's model is forwarded; view, position and adapter are ignored.
        onCancelClick(item.model)
    }

}
