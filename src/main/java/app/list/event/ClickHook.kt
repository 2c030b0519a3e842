package app.list.event

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.core.RootAdapter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

/**
 * A click listener on one view of each row: [getItemView] names the view of a holder (null for
 * rows without it) and [onItemClick] runs when it is tapped.
 */
abstract class ClickHook<Item : GenericItem> : ClickEventHook<Item>() {

    open fun getItemView(viewHolder: RecyclerView.ViewHolder): View? = null

    abstract fun onItemClick(v: View, position: Int, fastAdapter: RootAdapter<Item>, item: Item)

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = getItemView(viewHolder)

    override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<Item>, item: Item) {
        onItemClick(v, position, fastAdapter, item)
    }
}
