package app.channelpost

import app.post.ChannelPost
import h40.a_2

/**
 * Every method forwards to api and applies the same I(a_2.b()) step, so a new method needs it too
 * to behave alike.
 */
class ScheduledChannelPostApi(private val api: ChannelPostApi) : ChannelPostApi {
    override fun editPost(postId: Int, channelPost: ChannelPost) =
        api.editPost(postId, channelPost).I(a_2.b())

    override fun createPost(channelId: Int, channelPost: ChannelPost) =
        api.createPost(channelId, channelPost).I(a_2.b())

    override fun getPosts(channelId: Int, limit: Int, offset: Int) =
        api.getPosts(channelId, limit, offset).I(a_2.b())


    override fun deletePost(postId: Int) = api.deletePost(postId).I(a_2.b())

    override fun addLike(postId: Int) = api.addLike(postId).I(a_2.b())

    override fun removeLike(postId: Int) = api.removeLike(postId).I(a_2.b())
}
