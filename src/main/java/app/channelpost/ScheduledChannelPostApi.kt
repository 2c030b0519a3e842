package app.channelpost

import app.post.ChannelPost
import io.reactivex.schedulers.Schedulers

/**
 * Every method forwards to api and applies the same subscribeOn(Schedulers.io()) step, so a new method needs it too
 * to behave alike.
 */
class ScheduledChannelPostApi(private val api: ChannelPostApi) : ChannelPostApi {
    override fun editPost(postId: Int, channelPost: ChannelPost) =
        api.editPost(postId, channelPost).subscribeOn(Schedulers.io())

    override fun createPost(channelId: Int, channelPost: ChannelPost) =
        api.createPost(channelId, channelPost).subscribeOn(Schedulers.io())

    override fun getPosts(channelId: Int, limit: Int, offset: Int) =
        api.getPosts(channelId, limit, offset).subscribeOn(Schedulers.io())


    override fun deletePost(postId: Int) = api.deletePost(postId).subscribeOn(Schedulers.io())

    override fun addLike(postId: Int) = api.addLike(postId).subscribeOn(Schedulers.io())

    override fun removeLike(postId: Int) = api.removeLike(postId).subscribeOn(Schedulers.io())
}
