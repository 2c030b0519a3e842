/*
 * Posts adapter that finds a post's neighbours in a list to build a PostNavigation, keyed by the
 * profile id or "anonymous" when there is no profile.
 */
package chat.messages

import app.chat.adapters.PostAdapter
import publications.Post
import posts.AvatarLoader
import posts.PostNavigation
import profile.ProfileInfo
import viewmodel.PostViewModel

class PostNavigator(info: ProfileInfo?) : PostAdapter<PostViewModel>(info.idOf(), ChatMessagesAdapter(), AvatarLoader) {
    fun buildNavigation(post: Post, items: List<Post> = getPosts()) =
        PostNavigation(post, findPrevious(post, items), findNext(post, items))

    private fun findPrevious(post: Post, items: List<Post>) =
        items.indexOfFirst { it.id == post.id }.let { items.getOrNull(it-1) }

    private fun findNext(post: Post, items: List<Post>) =
        items.indexOfFirst { it.id == post.id }.let { if (it < 0) null else items.getOrNull(it+1) }
}


private fun ProfileInfo?.idOf() = this?.id?.toString() ?: "anonymous"
