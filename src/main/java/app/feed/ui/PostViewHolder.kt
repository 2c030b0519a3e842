/*
 * Chat list holder for a feed post. It creates one PostContentPresenter per holder, and on each
 * bind it fills the presentation part through that presenter and the controls part through
 * PostMessageType.bind.
 */
package app.feed.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.PostItemBinding
import app.feed.model.PostViewModel
import com.stfalcon.chatkit.messages.MessageHolders

class PostViewHolder(itemView: View) :
    MessageHolders.BaseIncomingMessageViewHolder<PostViewModel>(itemView, null) {

    private val binding = DataBindingUtil.bind<PostItemBinding>(itemView)!!
    private val presenter = PostContentPresenter(binding.presentation)

    override fun onBind(item: PostViewModel) {
        super.onBind(item)
        presenter.bind(item.post(), item.component())
        PostMessageType.bind(item, binding.controls)
    }
}
