package app.profile.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddSocialLinkEventHook(private val onAddClick: () -> Unit) : r00.a_2<AddSocialLinkItem>() {
    /**
     * Returns null for any holder that isn't AddSocialLinkViewHolder.
     */
    override fun a(viewHolder: RecyclerView.ViewHolder) = (viewHolder as? AddSocialLinkViewHolder)?.itemView

    override fun c(
        v: View,
        i: Int,
        fastAdapter: l00.b_2<AddSocialLinkItem>,
        item: AddSocialLinkItem
    ) {
        // Position and item are ignored. Every click just runs the callback.
        onAddClick()
    }
}
