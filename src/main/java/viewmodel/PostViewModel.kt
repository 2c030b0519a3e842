package viewmodel

import android.view.View
import android.widget.CompoundButton
import app.channel.ui.EntityLinkItems
import app.component2.Component
import app.events.items.BaseListItem
import chat.messages.toUser
import publications.Channel
import publications.Post
import users.User

/**
 * One post of a chat channel as its message row shows it. The callbacks are the screen's: a tap on
 * the avatar ([onAvatarClick], with the author), on the like box ([onLikeClick], with its new
 * state), on the comments count ([onCommentsClick]) and a long press ([onLongClick], with the view
 * pressed).
 */
class PostViewModel(
    val screen: Component,
    val channel: Channel,
    val isSelected: Boolean,
    val post: Post,
    val showAvatar: Boolean,
    val onAvatarClick: (User) -> Unit,
    val onLikeClick: (Post, CompoundButton, Boolean) -> Unit,
    val onCommentsClick: (Post) -> Unit,
    val onLongClick: (PostViewModel, View) -> Unit,
    val likesEnabled: Boolean = true,
    val commentsVisible: Boolean = true
) {

    val id: Int
        get() = post.id

    /** The post's formatted text. */
    val text: String
        get() = post.text

    val imageUrl: String?
        get() = post.imageUrl

    /** The author; EmptyUser when the post has none. */
    val user: User
        get() = toUser(post.author)

    /** Authors are named where their avatars are shown. */
    val showAuthorName: Boolean
        get() = showAvatar

    /** VISIBLE when avatars are shown, else GONE. */
    val avatarVisibility: Int
        get() = if (showAvatar) View.VISIBLE else View.GONE

    /** Only the author may edit or delete a post. */
    val isEditable: Boolean
        get() = post.author?.isMe == true

    /** The row of the entity the post links to; null when it links none. */
    val entityLink: BaseListItem?
        get() = EntityLinkItems.itemFor(post, screen)
}
