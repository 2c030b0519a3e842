/*
 * Binds an incoming text message row by running the shared ChatMessagesBinder steps for author
 * name, avatar, comments state, text, long click and bubble. The order matters: bindText resets
 * the likes' clickability from bindCommentsState, and bindBubble overwrites the text colors
 * bindText set. The holder is registered for the text content type.
 */
package chat.messages

import android.view.View
import androidx.databinding.DataBindingUtil
import chat.messages.ChatMessagesAdapter.ChatMessagesBinder
import com.stfalcon.chatkit.messages.MessageHolders
import databinding.TextMessageBinding
import viewmodel.PostViewModel

class TextMessageHolder(itemView: View) : MessageHolders.BaseIncomingMessageViewHolder<PostViewModel>(itemView, null) {
    private val binding : TextMessageBinding

    init {
        // Throws at construction if the item view has no data-binding layout.
        binding = DataBindingUtil.bind(itemView)!!
    }

    override fun onBind(message: PostViewModel) {
        super.onBind(message)
        run {
            val authorName = binding.authorName
            ChatMessagesBinder.bindAuthorName(message, authorName)
            val avatar = binding.messageUserAvatar
            val avatarPointer = binding.pointer
            val avatarOverlay = binding.avatarOverlay
            ChatMessagesBinder.bindAvatar(message, avatar, avatarPointer, avatarOverlay)

            run {
                val textPart = binding.textPart
                ChatMessagesBinder.bindCommentsState(message, textPart)
                run {
                    val textPart = binding.textPart
                    ChatMessagesBinder.bindText(message, textPart)
                    run {
                        val root = binding.root
                        val messageText = binding.textPart.messageText
                        ChatMessagesBinder.bindLongClick(root, messageText, message)
                        run {
                            val root = binding.root
                            val textPart = binding.textPart
                            // true picks the incoming bubble drawable and colors, which a selected
                            // message replaces with the selected style.
                            ChatMessagesBinder.bindBubble(root, textPart, message, true)
                        }
                    }
                }
            }
        }
    }
}
