/*
 * Hooks a click listener onto each social link row's delete button and hands the tapped row's item
 * to the caller's delete callback.
 */
package myprofile.socials.socialitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

/** Runs [onDelete] with the row whose delete button was tapped. */
class DeleteItemComponent(
    private val onDelete: (EditProfileSocialLinkItem) -> Unit
) : ClickEventHook<EditProfileSocialLinkItem>() {

    /**
     * A holder that is not this item's ViewHolder gives null, so no button is hooked for it.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
        (viewHolder as? EditProfileSocialLinkItem.ViewHolder)?.delete

    override fun onClick(
        v: View,
        position: Int,
        fastAdapter: FastAdapter<EditProfileSocialLinkItem>,
        item: EditProfileSocialLinkItem
    ) {
        onDelete(item)
    }
}
