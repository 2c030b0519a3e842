/*
 * Fetches pages of a channel's posts from the server and maps each JSON item to a Post on the main
 * thread. The offset for the next page is the adapter's current item count, so it depends on what
 * the adapter already holds. The first page always starts at offset 0.
 */
package app.chat.posts

import app.zalvero.api.ApiManager
import app.chat.adapters.PostAdapter
import app.chat.domain.PostLoader
import model.EntityObject
import publications.Channel
import publications.Post
import network.throwErrorsIfExists
import mapping.EventMapper
import app.response.ListResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

// Загрузка постов с сервера
open class PostRepository(
    private val channel: Channel,
    private val adapter: PostAdapter<*>
) : PostLoader {

    companion object {
        private const val pageSize = 20
    }

    override fun loadNextPage(): Single<List<Post>> {
        // For example, with 40 items in the adapter, this asks for 20 posts starting at offset 40.
        val offset = adapter.itemCount()
        return requestPosts(pageSize, offset)
    }

    override fun loadFirstPosts(): Single<List<Post>> {
        return requestPosts(pageSize, 0)
    }

    private fun requestPosts(limit: Int, offset: Int): Single<List<Post>> {
        return ApiManager.current()
            .chatApi
            .getPosts(channel.id, limit, offset)
            .throwErrorsIfExists()
            .observeOn(AndroidSchedulers.mainThread())
            .map { mapAnswerToPosts(it) }
    }

    private fun mapAnswerToPosts(answer: ListResponse<JsonObject>): List<Post> {
        return EventMapper.current()
            .parseEntitiesOutside(answer.getItems(), "post")
            .map(::EntityObject)
            .map(::Post)
    }
}
