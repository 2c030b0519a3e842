/*
 * Likes or unlikes a Post through the chat API and also acts as a PostTracker, whose setLiked
 * passes the change to the inherited toggle. Unlike the entity delegates, it changes the Post
 * directly without a wrapper. Its process key uses only the post id.
 */
package app.reactions

import app.zalvero.api.ApiManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import listeners.PostTracker
import publications.Post
import process.BaseDelegate
import rx.RxTrackable

class PostLikeDelegate(
    rxTrackable: RxTrackable,
) : BaseDelegate<Post>(rxTrackable), PostTracker {

    private val api = ApiManager.holder.getInstance()

    override fun getProcessKey(model: Post): String {
        return "post_like_process_${model.id}"
    }

    override fun getUpdatedEntity(model: Post, newState: Boolean): Post {
        return applyLikeState(model, newState)
    }

    /**
     * PostTracker entry point; all work goes through the toggle call inherited from BaseDelegate.
     */
    override fun setLiked(post: Post, isLiked: Boolean) {
        toggle(post, isLiked)
    }

    override fun toggleAsync(
        model: Post,
        newState: Boolean,
    ): Single<Post> {
        return toggleRemote(model, newState)
    }

    private fun toggleRemote(
        post: Post,
        newState: Boolean,
    ): Single<Post> {
        return if (newState) {
            addLikeRemote(post)
        } else {
            removeLikeRemote(post)
        }
    }

    private fun addLikeRemote(post: Post): Single<Post> {
        // observeOn comes before map, so the returned post is emitted on the main thread.
        return api.chatApi
            .addLike(post.id)
            .observeOn(AndroidSchedulers.mainThread())
            .map { post }
    }

    private fun removeLikeRemote(post: Post): Single<Post> {
        return api.chatApi
            .removeLike(post.id)
            .observeOn(AndroidSchedulers.mainThread())
            .map { post }
    }

    private fun applyLikeState(
        post: Post,
        newState: Boolean,
    ): Post {
        post.isLiked = newState
        // isLiked and count are written directly onto the passed post. From 3, true gives 4 and
        // false gives 2, with no check of the earlier flag.
        post.count += if (newState) 1 else -1
        return post
    }
}
