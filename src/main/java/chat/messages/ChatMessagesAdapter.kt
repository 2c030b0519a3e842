/*
 * Configures the chat list's message holders and supplies the binding helpers they share. The init
 * block registers a date header and two content types, image and text, each with incoming and
 * outgoing layouts, and MessageVisibilityFilter decides which type fits a PostViewModel. The
 * ChatMessagesBinder companion fills avatar, author name, image, text, likes, comments, entity
 * link, long click and bubble colors; holders call these in sequence, and later calls overwrite
 * some view state set by earlier ones.
 */
package chat.messages

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.ImageViewCompat
import app.channel.ui.EntityRenderer
import bindings.bindLikes
import bindings.contextOf
import bindings.formatCommentsCount
import chatview.applyOnlyChatParams
import com.stfalcon.chatkit.messages.MessageHolders
import databinding.TextPartialBinding
import items.ItemAdapter
import publications.Channel
import posts.AvatarLoader
import posts.PostImageHolder
import res.ColorIds
import res.DrawableIds
import res.LayoutIds
import res.R
import viewmodel.PostViewModel
import views.setShownIf
import views.setTextContent
import views.setVisibleIf
import java.util.ArrayList

/**
 * Content type ids handed to registerContentType and compared in MessageVisibilityFilter.
 */
private const val CONTENT_TYPE_TEXT: Byte = 26
private const val CONTENT_TYPE_IMAGE: Byte = 27

class ChatMessagesAdapter : MessageHolders() {
    init {
        setDateHeaderConfig(DateHeaderHolder::class.java, LayoutIds.channel_date_header_layout)
        // The text checker accepts every message, so the image type is registered ahead of it for
        // posts that carry images.
        registerContentType(CONTENT_TYPE_IMAGE, ImageMessageHolder::class.java, LayoutIds.channel_image_message_inc,
            ImageMessageOutHolder::class.java, LayoutIds.channel_image_message_out, MessageVisibilityFilter())
        registerContentType(CONTENT_TYPE_TEXT, TextMessageHolder::class.java, LayoutIds.channel_text_message_inc,
            TextMessageOutHolder::class.java, LayoutIds.channel_text_message_out,  MessageVisibilityFilter())
    }
    class MessageVisibilityFilter : MessageHolders.ContentChecker<PostViewModel> {
        /**
         * The image type applies when the view model has a non-blank imageUrl or the post has at
         * least one image; text applies to all messages; any other id matches nothing.
         */
        override fun hasContentFor(m: PostViewModel, viewType: Byte): Boolean {
            return when(viewType) {
                CONTENT_TYPE_IMAGE -> m.imageUrl.isNullOrBlank()
                    .not() || m.post.images.isEmpty().not()
                CONTENT_TYPE_TEXT -> true
                else -> false
            }
        }
    }

    companion object ChatMessagesBinder{
        /**
         * Enables likes only when likesEnabled is set and shows comments per commentsVisible;
         * bindText later resets the likes' clickability, so its value wins when both run.
         */
        fun bindCommentsState(postVm: PostViewModel, textPartialBinding: TextPartialBinding) {
            val commentEnable = postVm.likesEnabled
            textPartialBinding.likes.isEnabled = commentEnable
            textPartialBinding.likes.isClickable = commentEnable
            val commentsVisible = postVm.commentsVisible
            textPartialBinding.comments.setVisibleIf(commentsVisible)
        }

        fun bindAvatar(message: PostViewModel, avatar: ImageView, avatarPointer: ImageView, avatarOverlay: View) {
            // avatarVisibility goes to the avatar unchanged, while the overlay becomes GONE and
            // the pointer INVISIBLE whenever it is not VISIBLE; for INVISIBLE the avatar stays
            // INVISIBLE and the overlay is GONE.
            val visibilityPlacehold = message.avatarVisibility
            val visibility = if(visibilityPlacehold == View.VISIBLE) View.VISIBLE else View.GONE
            avatar.visibility = visibilityPlacehold
            avatarOverlay.visibility = visibility
            avatarPointer.visibility = if(visibilityPlacehold != View.VISIBLE) View.INVISIBLE else View.VISIBLE
            val user = toUser(message.post.author)
            AvatarLoader.loadImage(avatar, user.avatar, null)
            // Clicks are taken on the overlay, which is GONE when the avatar is hidden, so a
            // hidden avatar receives no clicks.
            avatarOverlay.setOnClickListener { message.onAvatarClick(message.user) }

        }
        fun bindImage(message: PostViewModel, images: PostImageHolder) {
            images.bind(message.post)
        }
        fun bindAuthorName(message: PostViewModel, authorName: TextView) {
            // Feedback channels always show the author's displayName, which may be null; elsewhere
            // the name comes from toUser and appears only when showAuthorName is set.
            if(message.channel.hasType(Channel.Type.FEEDBACK)) {
                authorName.text = message.post.author?.displayName
                authorName.visibility = View.VISIBLE
            } else if(message.showAuthorName) {
                authorName.text = toUser(message.post.author).name
                authorName.visibility = View.VISIBLE
            } else
                authorName.visibility = View.GONE
        }
        fun bindText(postVm: PostViewModel, binding: TextPartialBinding) {
            val context = contextOf(binding)
            val post = postVm.post
            binding.messageText.setTextContent(postVm.text)
            binding.messageText.setTextColor(ContextCompat.getColorStateList(context, ColorIds.text_dark_primary))
            binding.messageTime.setTextColor(ContextCompat.getColorStateList(context, ColorIds.text_dark_secondary))
            // A CompoundButton toggles before its click listener runs, so isChecked here is the
            // new state passed to onLikeClick.
            binding.likes.setOnClickListener { view ->
                val isChecked = (view as CompoundButton).isChecked
                postVm.onLikeClick(post, binding.likes, isChecked)
            }
            bindLikes(post, binding.likes)
            binding.comments.text = formatCommentsCount(context, post.commentsCount)

            // Likes stay visible and clickable while the post has likes even if likesEnabled is
            // false: disabled with likesCount 2 still shows them.
            val commentEnable = postVm.likesEnabled || post.likesCount > 0
            binding.likes.setShownIf(commentEnable)
            binding.likes.isClickable = commentEnable
            binding.comments.setOnClickListener { postVm.onCommentsClick(post) }

            bindEntityLink(postVm, binding)
        }

        private fun bindEntityLink(postVm: PostViewModel, binding: TextPartialBinding) {
            // Holders are reused, so any link view from a previous message is removed before a new
            // one is added; with no entityLink the container stays empty.
            binding.entityLinkContainer.removeAllViews()
            val item = postVm.entityLink
            if (item != null) {
                // A one-item adapter creates and renders the link view, which is bound with an
                // empty payload list after being added to the container.
                val adapter = ItemAdapter(item)
                val holder = adapter.createHolder(binding.entityLinkContainer)
                val view = EntityRenderer.renderView(item, holder.itemView)
                view.applyOnlyChatParams()
                binding.entityLinkContainer.addView(view)
                adapter.bindHolder(holder, ArrayList())
            }
        }

        fun bindLongClick(root: View, message: TextView, viewModel: PostViewModel) {
            // Both the root and the text get the handler and return true, so the long press counts
            // as handled on either view.
            root.setOnLongClickListener {
                viewModel.onLongClick(viewModel, message)
                true
            }
            message.setOnLongClickListener {
                viewModel.onLongClick(viewModel, message)
                true
            }
        }

        fun bindBubble(root: View, binding: TextPartialBinding, vm: PostViewModel, isIncoming: Boolean) {
            // Colors start from incoming or outgoing defaults; a selected message turns all text
            // and the like tint white and uses the outgoing selected bubble whatever isIncoming
            // is.
            var bubbleBackground = if(isIncoming) DrawableIds.post_bubble_bg_incoming else DrawableIds.post_bubble_bg_outcoming
            var bubbleColor = if(isIncoming) ColorIds.post_bubble_color_incoming else ColorIds.post_bubble_color_outcoming

            val context = root.context
            var timeColor = ColorIds.text_dark_secondary
            var dateColor = ColorIds.text_dark_primary
            var likeColor = ColorIds.post_like_button_tint
            var commentsColor = ColorIds.text_dark_secondary
            var textColor = ColorIds.text_dark_primary

            if (vm.isSelected) {
                timeColor = android.R.color.white
                dateColor = android.R.color.white
                likeColor = android.R.color.white
                commentsColor = android.R.color.white
                textColor = android.R.color.white

                bubbleBackground = DrawableIds.post_bubble_bg_outcoming_selected
                bubbleColor = ColorIds.post_bubble_color_outcoming_selected
            }
            val bubble = root.findViewById<View>(R.id.bubble)
            val pointer = root.findViewById<ImageView>(R.id.pointer)
            // The pointer image is tinted with the bubble color so it matches the bubble's
            // background drawable.
            ImageViewCompat.setImageTintList(pointer, ColorStateList.valueOf(ContextCompat.getColor(context, bubbleColor)))
            bubble.setBackgroundResource(bubbleBackground)

            // These calls overwrite the colors bindText set, so bindBubble has to run after it.
            binding.messageText.setTextColor(ContextCompat.getColorStateList(context, textColor))
            binding.comments.setTextColor(ContextCompat.getColorStateList(context, commentsColor))
            binding.likes.setTextColor(ContextCompat.getColorStateList(context, dateColor))
            binding.messageTime.setTextColor(ContextCompat.getColorStateList(context, timeColor))
            CompoundButtonCompat.setButtonTintList(binding.likes, ContextCompat.getColorStateList(context, likeColor))
        }
    }
}
