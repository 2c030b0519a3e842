/*
 * Sends taps on a CancelItem row's cancel button to a callback along with the row's model.
 * FastAdapter calls onBind to find the view to hook, and onClick passes item.model to
 * onCancelClick.
 */
package app.feed.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cancellable.CancelItem
import app.cancellable.CancelModel
import app.cancellable.CancelViewHolder
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

class CancelActionHandler(private val onCancelClick: (CancelModel) -> Unit) :
    ClickEventHook<CancelItem>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder,
    ): View? {
        // Holders that are not a CancelViewHolder give null, so those rows get no click hook.
        return (viewHolder as? CancelViewHolder)?.binding?.cancelButton
    }

    override fun onClick(
        v: View,
        pos: Int,
        fastAdapter: FastAdapter<CancelItem>,
        item: CancelItem
    ) {
        onCancelClick(item.model)
    }

}
