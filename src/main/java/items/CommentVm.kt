package items

import android.content.Context
import android.text.format.DateUtils
import data.Comment
import users.User

/**
 * A comment as its row shows it: author name, text and relative date; a tap on the avatar hands
 * the author to [onAvatarClick].
 */
class CommentVm(
    private val context: Context,
    val comment: Comment,
    private val onAvatarClick: (User?) -> Unit
) {

    val author: User? = comment.author?.let { User(it.toEntity()) }

    val authorName: String
        get() = comment.author?.displayName.orEmpty()

    val text: String
        get() = comment.text

    /** "5 minutes ago" and the like; empty when the comment has no time. */
    val date: CharSequence
        get() = if (comment.created > 0) {
            DateUtils.getRelativeTimeSpanString(
                comment.created * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
            )
        } else ""

    fun onAvatarClicked() {
        onAvatarClick(author)
    }
}
