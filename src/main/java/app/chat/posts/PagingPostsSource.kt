package app.chat.posts

import app.chat.adapters.PostAdapter
import app.chat.domain.PagingSource
import app.chat.domain.PostLoader
import publications.Post
import io.reactivex.Observable

// Загрузка очередной страницы постов
class PagingPostsSource(
    private val adapter: PostAdapter<*>,
    private val postLoader: PostLoader,
    private val newPageRequest: Observable<Unit>
) : PagingSource {

    override fun nextPages(): Observable<List<Post>> {
        // Each trigger emission starts one load. concatMapSingle runs loads one after another,
        // and each result is appended in request order.
        return newPageRequest
            .concatMapSingle { postLoader.loadNextPage() }
            .doOnNext(::onPostsObtained)
    }

    private fun onPostsObtained(list: List<Post>) {
        // Перерисовываем последний показанный пост перед добавлением новой страницы
        val lastPost = adapter.currentPosts().lastOrNull()
        if (lastPost != null) {
            adapter.replacePost(lastPost)
        }
        adapter.addPosts(list, false)
    }
}
