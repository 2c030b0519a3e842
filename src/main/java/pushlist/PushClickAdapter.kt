package pushlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.FastItem
import app.ticket.Push
import ui.list2.ListPresenter

class PushClickAdapter(private val flow: ListPresenter) : r00.a_2<FastItem>() {
    private val detailFetcher = PushDetailFetcher(flow)

    // Clicks are bound to the whole row
    override fun a(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? PushViewHolder)?.getBinding()?.root

    /**
     * The cast assumes every row here is a PushListItem; any other item throws.
     */
    override fun c(v: View, i: Int, fastAdapter: l00.b_2<FastItem>, item: FastItem) {
        val f = item.listItem as PushListItem
        // A whole-row click always goes to editing.
        detailFetcher.editPush(Push(f.pushModel()))
    }
}
