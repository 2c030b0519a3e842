/*
 * Builds and wires the feed screen for one channel. The create factory picks an adapter by channel
 * type and splits one stream of swipe directions into update and paging triggers. It then builds
 * the post feature, the ChannelPresenter view and the FeedPresenter in that order, because each
 * needs the one before it. The binder's init routes view callbacks to the presenter and announces
 * entry to the chat over the socket. Activity results are passed straight to the view.
 */
package app.channel.presenter

import android.content.Intent
import android.view.ViewGroup
import app.zalvero.AuthGuard
import app.chat.posts.PostFeatureImpl
import app.chat.posts.PostSelectionState
import app.component.ParentComponent
import app.component2.Component
import app.chat.adapters.PostAdapter
import app.feed.data.FeedData
import app.feed.ui.PostListAdapter
import app.net.JsonRequest
import storage.FileStorage
import publications.Channel
import publications.Post
import chat.messages.PostNavigator
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.stfalcon.chatkit.commons.models.IUser
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FeedViewBinder(private val component: Component,
                     val feedData: FeedData,
                     val interactor: FeedPresenter,
                     val viewHolder: ChannelPresenter) {

    /**
     * Sends the chat id and an 8-character random bounce string as enter_chat. When the socket is
     * null, nothing is sent.
     */
    private fun sendEnterChatEvent() {
        val data = JsonRequest()
        data.putInt("chatId", feedData.channel.id)
        data.put("bounce", FileStorage.randomString(8))
        feedData.socket?.emit("enter_chat", data)
    }

    private fun onAddFeedClick() {
        // Image picking runs only when the guard call returns true.
        if (AuthGuard.requireSignInFor(c = component)) {
            viewHolder.pickImages()
        }
    }

    private fun onAvatarClick(user: IUser) {
        interactor.showUserProfile(user)
    }

    private fun onCommentClick(post: Post) {
        interactor.openComments(post)
    }

    private fun onLikeClick(post: Post, liked: Boolean) {
        interactor.likePost(post, liked)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewHolder.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        private fun createAdapter(data: FeedData): PostAdapter<*> {
            val channel = data.channel
            // FEED channels get a PostListAdapter, and every other type gets a PostNavigator built
            // from the host.
            return when (channel.type) {
                Channel.Type.FEED -> PostListAdapter()
                else -> PostNavigator(data.host)
            }
        }


        // Feed channels page at the bottom, other channels at the top
        fun feedRefreshes(onRefresh: Observable<SwipyRefreshLayoutDirection>, channel: Channel): Observable<Unit> {
            val pageDirection = if (channel.isType(Channel.Type.FEED)) SwipyRefreshLayoutDirection.BOTTOM else SwipyRefreshLayoutDirection.TOP
            // For a FEED channel, a swipe from BOTTOM emits here and a swipe from TOP does not.
            // map turns each match into Unit, so subscribers only learn that a refresh happened.
            return onRefresh.filter { it == pageDirection }
                    .map { }
        }

        // Updates come from the side opposite to paging
        fun updateRefreshes(onRefresh: Observable<SwipyRefreshLayoutDirection>, channel: Channel): Observable<Unit> {
            // For a non-feed channel, BOTTOM triggers an update and TOP triggers paging. For any
            // one channel the two filters never accept the same direction.
            val updateDirection = if (channel.isType(Channel.Type.FEED)) SwipyRefreshLayoutDirection.TOP else SwipyRefreshLayoutDirection.BOTTOM
            return onRefresh.filter { it == updateDirection }
                    .map { }
        }


        fun create(parentComponent: ParentComponent,
                   group: ViewGroup?,
                   data: FeedData): FeedViewBinder {
            val channel = data.channel
            val activity = parentComponent.activity
            val adapter = createAdapter(data)

            // The same subject feeds both filtered streams and is also handed to
            // ChannelPresenter.create, so a given direction reaches only one of update or paging.
            val directionSubject = PublishSubject.create<SwipyRefreshLayoutDirection>()

            // The selection state, the feature and the view all share this one adapter.
            val selectionState = PostSelectionState(adapter)
            val feature = PostFeatureImpl.create(channel, parentComponent, adapter, selectionState,
                    updateRefreshes(directionSubject, channel),
                    feedRefreshes(directionSubject, channel))

            val viewHolder = ChannelPresenter.create(parentComponent, adapter, feature,
                    selectionState, data, activity, group, directionSubject)
            // The feature also serves as the presenter's FeedTools. The presenter's init
            // subscribes to it right away.
            val interactor = FeedPresenter(parentComponent,
                    channel,
                    feature,
                    viewHolder)
            return FeedViewBinder(parentComponent, data, interactor, viewHolder)
        }

    }

    init {
        // Callbacks are set before enter_chat is sent, and the event is sent once per binder.
        viewHolder.setOnPostClick(::onCommentClick)
        viewHolder.setOnLikeToggle(::onLikeClick)
        viewHolder.setOnFileSelected { onAvatarClick(it.toChatUser()) }
        viewHolder.setOnCancel(::onAddFeedClick)


        sendEnterChatEvent()
    }

}
