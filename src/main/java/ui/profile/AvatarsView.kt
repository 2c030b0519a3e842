package ui.profile

import android.content.Context
import android.widget.ImageView
import app.zalvero.AvatarLoader
import users.User
import views.setVisible

/**
 * The profile picture: [avatar] shows the user's own image; [avatarOld], the placeholder, is shown
 * instead while the user has none.
 */
class AvatarsView(private val context: Context, private val avatarOld: ImageView, private val avatar: ImageView) {

    fun bind(user: User) {
        val hasImage = AvatarLoader.hasImage(user.entity)
        avatar.setVisible(hasImage)
        avatarOld.setVisible(!hasImage)
        val target = if (hasImage) avatar else avatarOld
        AvatarLoader.loadFromUser(context, user.entity).into(target)
    }
}
