package bindings

import android.content.Context
import android.widget.CompoundButton
import publications.Post
import java.util.Locale

/** Shows the post's like state and like count on [likes]. */
fun bindLikes(post: Post, likes: CompoundButton) {
    likes.isChecked = post.isLiked
    likes.text = post.likesCount.toString()
}

/** The comments count as the post row shows it, in the locale of [context]. */
fun formatCommentsCount(context: Context, count: Int): String {
    val locales = context.resources.configuration.locales
    val locale = if (locales.isEmpty) Locale.getDefault() else locales[0]
    return String.format(locale, "%d", count)
}
