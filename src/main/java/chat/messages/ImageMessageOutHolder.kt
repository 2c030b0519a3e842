package chat.messages

import android.view.View
import androidx.databinding.DataBindingUtil
import chat.messages.ChatMessagesAdapter.ChatMessagesBinder
import com.stfalcon.chatkit.messages.MessageHolders
import databinding.ChannelImageMessageOutBinding
import posts.PostImageHolder
import viewmodel.PostViewModel

/** Outgoing-style holder for image messages: no author name or avatar. */
class ImageMessageOutHolder(itemView: View) : MessageHolders.BaseOutcomingMessageViewHolder<PostViewModel>(itemView, null) {
    private val binding: ChannelImageMessageOutBinding = DataBindingUtil.bind(itemView)!!

    override fun onBind(message: PostViewModel) {
        super.onBind(message)
        ChatMessagesBinder.bindImage(message, PostImageHolder(binding.postImage, message.screen.activity))
        // Same order as the incoming holder: comments state, text, long press, bubble last.
        ChatMessagesBinder.bindCommentsState(message, binding.textPart)
        ChatMessagesBinder.bindText(message, binding.textPart)
        ChatMessagesBinder.bindLongClick(binding.root, binding.textPart.messageText, message)
        ChatMessagesBinder.bindBubble(binding.root, binding.textPart, message, false)
    }
}
