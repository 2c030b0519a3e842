package app.chat.domain

import io.reactivex.Single
import publications.Post

/** Deletes a post; the result is the deleted post. */
interface PostDeleteAction {
    fun deletePost(post: Post): Single<Post>
}
