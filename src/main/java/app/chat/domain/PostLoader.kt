package app.chat.domain

import io.reactivex.Single
import publications.Post

/** Loads a channel's posts from the server, newest first. */
interface PostLoader {
    /** The page that follows the posts already shown. */
    fun loadNextPage(): Single<List<Post>>

    /** The newest page, used for the first load and for refreshes. */
    fun loadFirstPosts(): Single<List<Post>>
}
