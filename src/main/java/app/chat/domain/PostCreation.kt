package app.chat.domain

import app.media2.AssetImage
import io.reactivex.Single
import publications.Post

/** Sends a new post to a channel. */
interface PostCreation {
    /** [attachments] are uploaded images sent with the post; null or empty sends none. */
    fun createPost2(text: String?, attachments: List<AssetImage>?): Single<Post>
}
