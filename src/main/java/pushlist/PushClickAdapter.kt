/*
 * Opens the edit screen for a push when its whole row is tapped, fetching the full push first
 * through a PushDetailFetcher tied to the same presenter.
 */
package pushlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fastitem.FastItem
import app.ticket.Push
import ui.list2.ListPresenter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

class PushClickAdapter(private val flow: ListPresenter) : ClickEventHook<FastItem>() {
    private val detailFetcher = PushDetailFetcher(flow)

    // Clicks are bound to the whole row
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? PushViewHolder)?.pushBinding()?.root

    override fun onClick(v: View, i: Int, fastAdapter: FastAdapter<FastItem>, item: FastItem) {
        // The cast throws if this hook fires for an item whose listItem is not a PushListItem.
        val f = item.listItem as PushListItem
        detailFetcher.editPush(Push(f.pushModel()))
    }
}
