/*
 * Supplies the item_my_profile layout and its avatar view to the AvatarItem base, passing the
 * constructor arguments through unchanged.
 */
package app.profile2

import android.widget.ImageView
import databinding.ItemMyProfileBinding
import res.LayoutIds

class AvatarItem2(
    avatarUrl: String,
    itemTitle: String = "",
    showTitle: Boolean = true,
    onAvatarClicked: () -> Unit = {}
) : AvatarItem<ItemMyProfileBinding>(avatarUrl, itemTitle, showTitle, onAvatarClicked) {
    private val layoutId: Int = LayoutIds.item_my_profile

    override val layoutRes: Int get() = layoutId

    // Returns the binding's avatar view for the base class to use.
    override fun getAvatarView(binding: ItemMyProfileBinding): ImageView = binding.avatar
}
