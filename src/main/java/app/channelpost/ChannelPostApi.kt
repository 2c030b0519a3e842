package app.channelpost

import app.access.EntityResponse
import app.post.ChannelPost
import app.response.ListResponse
import com.google.gson.l_2
import h30.y_2
import v90.a_2
import v90.b_2
import v90.f_2
import v90.o_2
import v90.p_2
import v90.s_2
import v90.t_2

/**
 * Each "{name}" in a path is filled by the parameter tagged with that same name.
 */
interface ChannelPostApi {
    @p_2("post/{postId}")
    fun editPost(@s_2("postId") postId: Int, @a_2 channelPost: ChannelPost): y_2<EntityResponse<l_2>>

    @o_2("channel/{channelId}/post")
    fun createPost(@s_2("channelId") channelId: Int, @a_2 channelPost: ChannelPost): y_2<EntityResponse<l_2>>

    /**
     * Pages are read by offset and limit: offset 40 with limit 20 asks for items 40 to 59.
     */
    @f_2("channel/{channelId}/post/list")
    fun getPosts(
        @s_2("channelId") channelId: Int,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int
    ): y_2<ListResponse<l_2>>


    @b_2("post/{postId}")
    fun deletePost(@s_2("postId") postId: Int): y_2<EntityResponse<l_2>>


    @o_2("post/{postId}/like")
    fun addLike(@s_2("postId") postId: Int): y_2<EntityResponse<l_2>>

    @b_2("post/{postId}/like")
    fun removeLike(@s_2("postId") postId: Int): y_2<EntityResponse<l_2>>
}
