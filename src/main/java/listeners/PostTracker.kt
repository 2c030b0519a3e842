package listeners

import publications.Post

/** Receives like changes of posts. */
interface PostTracker {
    fun setLiked(post: Post, isLiked: Boolean)

    /** The same as [setLiked]. */
    fun like(post: Post, isLiked: Boolean) = setLiked(post, isLiked)
}
