package app.feed.model

import android.widget.CompoundButton
import app.component2.Component
import publications.Channel
import publications.Post

/**
 * One post of a feed channel as its row shows it. [likeHandler] gets a tap on the like box (with
 * the box and its new state), [onPostClick] a tap on the comments count; [status] is the label
 * shown beside the controls, null for none.
 */
class PostViewModel(
    val component: Component,
    val channel: Channel,
    val post: Post,
    val showAvatar: Boolean,
    val status: StatusLabel?,
    val likeHandler: (Post, CompoundButton, Boolean) -> Unit,
    private val onPostClick: (Post) -> Unit,
    val likesEnabled: Boolean = true,
    val commentsVisible: Boolean = true
) {

    /** A short label in a colour, e.g. "Private" in red. */
    class StatusLabel(val text: String, val color: Int) {

        fun text(): String = text

        fun color(): Int = color
    }

    /** What the row's controls open. */
    inner class Actions {

        fun openPost(post: Post) = onPostClick(post)
    }

    fun component(): Component = component

    fun channel(): Channel = channel

    fun post(): Post = post

    fun status(): StatusLabel? = status

    fun likeHandler(): (Post, CompoundButton, Boolean) -> Unit = likeHandler

    fun likesEnabled(): Boolean = likesEnabled

    fun commentsVisible(): Boolean = commentsVisible

    fun actions(): Actions = Actions()
}
