/*
 * Forwards a tap anywhere on the add-link row to the supplied callback, ignoring the position and
 * the item.
 */
package app.profile.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

class AddSocialLinkEventHook(private val onAddClick: () -> Unit) : ClickEventHook<AddSocialLinkItem>() {
    /**
     * Only AddSocialLinkViewHolder rows get the listener; every other holder gets null.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder) = (viewHolder as? AddSocialLinkViewHolder)?.itemView

    override fun onClick(
        v: View,
        i: Int,
        fastAdapter: FastAdapter<AddSocialLinkItem>,
        item: AddSocialLinkItem
    ) {
        onAddClick()
    }
}
