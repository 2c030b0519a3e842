/*
 * Reloads the first page of a channel's posts and merges it into the adapter. A load starts on
 * subscription, on each external trigger, on each push for this channel, and on a 3-second tick
 * once more than 30 seconds have passed since the last load started. Each loaded post either
 * replaces its match or is added as new.
 */
package app.chat.posts

import app.chat.adapters.PostAdapter
import app.chat.domain.PostLoader
import app.chat.domain.PostUpdateSource
import publications.Channel
import publications.Post
import push.PushController
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

// Обновление недавно добавленных постов с сервера
@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
class PostUpdater(
    private val channel: Channel,
    private val adapter: PostAdapter<*>,
    private val postLoader: PostLoader,
    oUpdate: Observable<Unit>
) : PostUpdateSource {

    companion object {
        // Интервал (мс), спустя который периодическая проверка запускает загрузку постов.
        private const val updateIntervalMillis = 30_000
    }

    private var lastUpdateTime: Long = 0
        private set
    private val updateTrigger = oUpdate
    private val updateSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    override fun handlePush(pushController: PushController): Boolean {
        if (pushController.id == channel.id) {
            updateSubject.onNext(Unit)
            return true
        }
        return false
    }

    override fun updates(): Observable<List<Post>> {
        // Because just(1L) starts a load on subscription and sets lastUpdateTime, ticks are
        // filtered out for the first 30 seconds.
        val intervalTrigger = Observable.interval(3, TimeUnit.SECONDS)
            .filter { isOutdated() }

        val updateTriggers = Observable.merge(
            Observable.just(1L),
            updateTrigger,
            updateSubject
        )
        return Observable.merge(intervalTrigger, updateTriggers)
            .flatMapSingle { update() }
            .doOnNext(::onPostsObtained)
    }

    // Применяет загруженные посты к адаптеру
    private fun onPostsObtained(posts: List<Post>) {
        // This is read before the loop, so firstAdapterPost is the post that was first before any
        // new posts were added.
        val currentPosts = adapter.currentPosts()
        if (posts.isNotEmpty()) {
            // The list is walked from its end. When replacePost returns false, no adapter item has
            // that id.
            posts.reversed().forEach { newPost ->
                if (!adapter.replacePost(newPost)) {
                    // Пришел новый пост
                    adapter.addPost(newPost, true)
                }
            }
            val firstAdapterPost = currentPosts.firstOrNull()
            if (firstAdapterPost != null) {
                // Ищем этот пост среди загруженных
                val existingPost = posts.find { it.id == firstAdapterPost.id }
                if (existingPost != null) {
                    adapter.replacePost(existingPost)
                } else {
                    adapter.replacePost(firstAdapterPost)
                }
            }
        }
    }

    private fun update(): Single<List<Post>> {
        lastUpdateTime = System.currentTimeMillis()
        return postLoader.loadFirstPosts()
    }

    private fun isOutdated(): Boolean {
        return System.currentTimeMillis() - lastUpdateTime > updateIntervalMillis
    }
}
