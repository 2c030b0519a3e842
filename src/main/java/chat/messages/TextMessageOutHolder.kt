package chat.messages

import android.view.View
import androidx.databinding.DataBindingUtil
import chat.messages.ChatMessagesAdapter.ChatMessagesBinder
import com.stfalcon.chatkit.messages.MessageHolders
import databinding.ChannelTextMessageOutBinding
import viewmodel.PostViewModel

/** Outgoing-style holder for text messages: no author name or avatar. */
class TextMessageOutHolder(itemView: View) : MessageHolders.BaseOutcomingMessageViewHolder<PostViewModel>(itemView, null) {
    private val binding: ChannelTextMessageOutBinding = DataBindingUtil.bind(itemView)!!

    override fun onBind(message: PostViewModel) {
        super.onBind(message)
        // Same order as the incoming holder: comments state, text, long press, bubble last.
        ChatMessagesBinder.bindCommentsState(message, binding.textPart)
        ChatMessagesBinder.bindText(message, binding.textPart)
        ChatMessagesBinder.bindLongClick(binding.root, binding.textPart.messageText, message)
        ChatMessagesBinder.bindBubble(binding.root, binding.textPart, message, false)
    }
}
