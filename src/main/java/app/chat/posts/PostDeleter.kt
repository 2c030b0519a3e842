/*
 * Sends a delete request for a post. Once the server confirms it, the post is removed from the
 * adapter by id, and the selection is cleared if that post was selected. The Single then emits the
 * same post that was passed in.
 */
package app.chat.posts

import app.zalvero.api.ApiManager
import app.chat.adapters.PostAdapter
import app.chat.domain.PostDeleteAction
import app.chat.domain.PostSelection
import publications.Post
import io.reactivex.Single
import network.throwErrorsIfExists
import io.reactivex.android.schedulers.AndroidSchedulers

// Удаление сообщения
class PostDeleter(
    private val channelPostSelector: PostSelection,
    private val adapter: PostAdapter<*>
) : PostDeleteAction {

    override fun deletePost(post: Post): Single<Post> {
        return ApiManager.current()
            .chatApi
            .deletePost(post.id)
            .throwErrorsIfExists()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onPostDeleted(post) }
            .map { post }
    }

    private fun onPostDeleted(post: Post) {
        adapter.removeById(post.id.toString())
        // isSelected matches by id, so a different instance of the same post still counts as
        // selected.
        if (channelPostSelector.isSelected(post)) {
            channelPostSelector.clear()
        }
    }
}
