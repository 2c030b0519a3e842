/*
 * Connects one channel's feed tools to its view. Construction subscribes at once to the updater,
 * the paginator and the parent component's result entities, in that order. All three subscriptions
 * are tracked through RxTrackable, which is delegated to the parent component. Each update stops
 * the refresh spinner and hides the progress indicator. It then stores the highest post id and
 * resets the unread count. Result entities patch a single post in the adapter, and the public
 * methods pass comment, profile and like actions on to other helpers.
 */
package app.channel.presenter

import app.alerts.AlertBus
import app.zalvero.ViewUtils
import app.channel.events.ChannelEvents
import app.component.ParentComponent
import app.core.TagManager
import model.EntityObject
import app.ui.base.ErrorLoggerDefaults
import app.events.showFromFragment
import app.feed.tools.FeedTools
import app.navigation.ActionFactory
import app.profile.UserProfileLauncher
import rx.RxTrackable
import rx.trackedBy
import publications.Channel
import publications.Post
import com.stfalcon.chatkit.commons.models.IUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * RxTrackable is delegated to the parent component, so childOf and trackedBy(this) register these
 * subscriptions with that component.
 */
class FeedPresenter(
    private val parentComponent: ParentComponent,
    private val channel: Channel,
    val tools: FeedTools,
    private val view: ChannelPresenter
) : RxTrackable by parentComponent {

    private val userProfileHandler = UserProfileLauncher(parentComponent)

    /**
     * Streams start during construction, so the tools and view must already be usable when the
     * presenter is built.
     */
    init {
        subscribeUpdates()
        subscribePagination()
        subscribeResultEntities()
    }

    /**
     * Keeps the largest id; for ids 12, 40 and 7 it stores 40. It is only reached with a non-empty
     * list.
     */
    private fun saveLastPostIdFromList(ids: List<Int>) {
        saveLastPostId(ids.max())
    }

    private fun handleError(e: Throwable) {
        Timber.e(e)
        ErrorLoggerDefaults.report(AlertBus.instance, e)
    }

    /**
     * Only the first entity becomes a Post and replaces its copy in the adapter. An empty list
     * does nothing, including the one substituted after an error.
     */
    private fun onPostUpdated(list: List<EntityObject>) {
        list.firstOrNull()?.let {
            val post = Post(it)
            view.getAdapter().updatePost(post)
        }
    }

    private fun onPostsUpdated(posts: List<Post>) {
        // Empty batches neither save an id nor reset the unread count.
        if (posts.isNotEmpty()) {
            saveLastPostIdFromList(posts.map { it.id }.toList())
        }
    }

    /**
     * Each page emission only stops the refresh spinner here, and errors are only logged.
     */
    private fun subscribePagination() {
        tools.paginator
                .paginate()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view.setRefreshing(false) }
                .subscribe({}, Timber::e) childOf ("pagination")
    }

    /**
     * Unlike the other streams, update errors are also reported through the alert bus.
     */
    private fun subscribeUpdates() {
        tools.updater
                .startUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view.setRefreshing(false) }
                .doOnNext { ViewUtils.hideContentProgress() }
                .subscribe(
                        ::onPostsUpdated,
                        ::handleError) childOf "update"
    }

    private fun subscribeResultEntities(): Disposable {
        return parentComponent.outputContext
                .resultEntitiesObs
                .onErrorReturn { arrayListOf() }
                .subscribe(::onPostUpdated, Timber::e)
                .trackedBy(this)
    }

    // Remembers the newest post of this channel and resets its counter
    fun saveLastPostId(id: Int) {
        // The id is stored under the channel tag keyed by this channel's id, and the reset event
        // is forwarded only after that.
        val channelId = channel.id
        TagManager.getInstance().setTag("channel", channelId, "TAG_CHANNEL_LAST_POST_ID", id)
        parentComponent.forwardEvent(ChannelEvents.unreadCountReset())
    }


    fun openComments(post: Post) {
        ActionFactory.postAction(post, channel).showFromFragment(parentComponent)
    }

    fun showUserProfile(user: IUser) {
        userProfileHandler.openUserFromItem(user)
    }

    fun likePost(postToLike: Post, liked: Boolean) {
        tools.postLiker.like(postToLike, liked)
    }

}
