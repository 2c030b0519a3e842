/*
 * Sets up the chat message list's holders for feed posts and binds each post's control bar. The
 * init block uses DateHeaderViewHolder for date headers. It also registers PostViewHolder with
 * channel_feed_item for one content type whose check accepts every message. The companion bind
 * fills the comment count, the like toggle and the status text, and wires their clicks back to the
 * PostViewModel's actions and like handler.
 */
package app.feed.ui

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import app.R
import app.databinding.PostBinding
import app.feed.model.PostViewModel
import publications.Post
import app.ui.views.setActive
import app.ui.views.setOptionalText
import app.ui.views.setVisible
import com.stfalcon.chatkit.messages.MessageHolders

class PostMessageType : MessageHolders() {
    companion object {

        private fun onPostClick(postVm: PostViewModel, post: Post, view: View) {
            postVm.actions().openPost(post)
        }

        private fun onLikeClick(
            postVm: PostViewModel,
            post: Post,
            binding: PostBinding,
            view: View
        ) {
            // The checked state is read when the click arrives, after the CompoundButton has
            // toggled. It is passed to the like handler together with the likes view.
            val checked = (view as CompoundButton).isChecked
            postVm.likeHandler().invoke(post, binding.likes, checked)
        }

        fun bind(postVm: PostViewModel, binding: PostBinding) {
            val post = postVm.post()

            binding.comments.also {
                it.setVisible(postVm.commentsVisible())
                it.text = post.commentCount().toString()
                it.setOnClickListener { onPostClick(postVm, post, it) }
            }

            // likes
            binding.likes.also {

                it.text = post.likeCount().toString()
                it.isChecked = post.isLiked

                it.setActive(postVm.likesEnabled())
                it.isClickable = postVm.likesEnabled()
                it.setOnClickListener { onLikeClick(postVm, post, binding, it) }
            }

            binding.status.also {
                // A null status gives empty optional text and black text color.
                it.setOptionalText(postVm.status()?.text())
                it.setTextColor(postVm.status()?.color() ?: Color.BLACK)
            }
        }
    }

    init {
        setDateHeaderHolder(DateHeaderViewHolder::class.java)
        // The same holder class and layout serve both incoming and outgoing messages. Because the
        // checker returns true, every message is matched for this type.
        registerContentType(26.toByte(),
            PostViewHolder::class.java,
            R.layout.channel_feed_item,
            PostViewHolder::class.java,
            R.layout.channel_feed_item
        ) { _, _ -> true }
    }
}
