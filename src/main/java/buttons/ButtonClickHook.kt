/*
 * Connects taps on the button of list rows to a callback that receives the tapped row's model id.
 */
package buttons

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

/** Runs [onClick] with the id of the [ButtonItem] whose button was tapped. */
class ButtonClickHook(private val onClick: (String) -> Unit) : ClickEventHook<IItem<*>>() {

    /**
     * Only ButtonItem holders yield a button; other rows return null, so they get no click
     * listener.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
        (viewHolder as? ButtonItem.ViewHolder)?.button

    override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<IItem<*>>, item: IItem<*>) {
        (item as? ButtonItem)?.let { onClick(it.model.id) }
    }
}
