package app.chat.domain

import publications.Post

/** The post currently selected in a channel (at most one). */
interface PostSelection {
    /** Drops the selection without redrawing. */
    fun clear()

    fun selectPost(post: Post)

    /** The same as [selectPost]. */
    fun select(post: Post) = selectPost(post)

    fun isSelected(post: Post): Boolean

    /** Drops the selection and redraws the post that was selected. */
    fun clearSelection()
}
