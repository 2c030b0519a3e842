/*
 * Large avatar row that supplies the big profile layout and returns its avatar image view to the
 * shared loading logic in AvatarItem. By default the title is blank but shown, and clicks do
 * nothing.
 */
package app.profile2

import android.widget.ImageView
import app.R
import app.databinding.ItemMyProfileBigBinding

internal class BigAvatarItem(avatarUrl: String,
                             val showTitle2: Boolean = false,
                             itemTitle: String = "",
                             showTitle:Boolean = true,
                             val showAvatarBorder: Boolean = false,
                             onAvatarClicked: () -> Unit = {}) :
    AvatarItem<ItemMyProfileBigBinding>(avatarUrl, itemTitle, showTitle, onAvatarClicked) {

    override val layoutRes: Int
        get() = R.layout.item_my_profile_big

    override fun getAvatarView(binding: ItemMyProfileBigBinding): ImageView {
        return binding.avatar
    }
}
