/*
 * Drives a channel screen: it sets up the post list, the refresh control, the top bar, the add
 * button and the input area, then reacts to taps, long presses, likes and sends. The input area
 * follows a single ChannelState; setState swaps it between a ComposeState and an EditState,
 * detaching the old one before binding the new one to the same InputViewHolder. Each post view
 * model is built by a factory set on the adapter, and the factory passes in the callbacks as they
 * stand at build time. Rx subscriptions and refresh requests go to the parent component and the
 * onRefresh subject.
 */
package app.channel.presenter

import app.chat.adapters.PostAdapter
import app.alerts.AlertBus
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.component2.Component
import chat.messages.PostNavigator
import clipboard.ClipboardHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.stfalcon.chatkit.messages.MessagesList
import app.zalvero.AuthGuard
import common.ButtonStyler
import app.component.ParentComponent
import component.TitleFormatter
import features.FeatureFlags
import app.decoration.DividerDecoration
import app.feed.tools.FeedTools
import app.chat.domain.PostSelection
import app.feed.ui.PostListAdapter
import app.feed.ui.attachSwipeListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import publications.Channel
import publications.Post
import poster.FeedImagePoster
import poster.PostSender
import res.R
import rx.RxTrackable
import schedulers.MainScheduler
import settings.ChannelConfig
import state.ChannelState
import state.ComposeState
import state.EditState
import state.InputViewHolder
import theme.ThemeManager
import users.User
import views.ViewUtils
import viewmodel.PostViewModel as ListPostVm
import app.feed.model.PostViewModel

class ChannelPresenter constructor(private val parentComponent: ParentComponent, private val channel: Channel, private val rootView: View,
                                   private val messageList: MessagesList, private val swipeRefresh: SwipyRefreshLayout, private val inputViewHolder: InputViewHolder,
                                   private val inputWrapper: View, private val addButton: FloatingActionButton, private val postSelector: PostSelection,
                                   private val postTools: FeedTools, private val adapter: PostAdapter<*>,
                                   private val onRefresh: PublishSubject<SwipyRefreshLayoutDirection>) : RxTrackable {


    /**
     * Set once in init. Feed channels read the feed avatar setting, and all other channels read
     * the list setting.
     */
    private val showAvatar: Boolean
    /**
     * Callbacks start as no-ops until their setters are called. onPostClick and onFileSelected are
     * passed into each view model by value, so later setter calls reach only view models built
     * afterwards.
     */
    private var onPostClick: (Post) -> Unit
    private var onFileSelected: (User) -> Unit
    private var onLikeToggle: (Post, Boolean) -> Unit
    private var onCancel: () -> Unit
    /**
     * Starts as ComposeState and is replaced only through setState, which keeps the detach and
     * bind pairing.
     */
    private var currentState: ChannelState

    init {
        onPostClick = {}
        onLikeToggle = { _, _ -> }
        onFileSelected = {}
        onCancel = {}
        showAvatar = if (channel.isType(Channel.ChannelType.FEED)) {
            ChannelConfig.avatarOnFeed()
        } else {
            ChannelConfig.avatarOnList()
        }
        currentState = ComposeState(this.parentComponent, this, channel, postTools.postCreation)
        // The refresh spinner shows from construction and stays on until setRefreshing(false) is
        // called.
        swipeRefresh.setRefreshing(true)
        ViewUtils.setVisible(inputWrapper, isInputVisible(channel))
        val canNavigate = adapter is PostNavigator;
        // PostListAdapter is checked first, so an adapter that is also a PostNavigator gets the
        // feed view model factory. If the adapter is neither, no factory is set.
        if (adapter is PostListAdapter) {
            (adapter as PostListAdapter).setViewModelFactory {  buildFeedVm(parentComponent, channel, it) }

        } else if (canNavigate) {
            (adapter as PostNavigator).setViewModelFactory( { buildListVm(parentComponent,channel,adapter as PostNavigator,postSelector,it) } )
        }

        this.setupRefresh()
        // Feed channels draw their own divider through a decoration and pass showDivide = false to
        // the list; other channels get no decoration and pass true.
        val showDivide = !channel.isType(Channel.ChannelType.FEED)
        var dividerDecoration: DividerDecoration? = null
        if (channel.isType(Channel.ChannelType.FEED)) {
            val ctx = rootView.context

            dividerDecoration = DividerDecoration(ctx, 1)
            dividerDecoration.setDrawable(ContextCompat.getDrawable(ctx, R.drawable.divider_dark_16dp))
        }

        if (dividerDecoration != null) {
            messageList.addItemDecoration(dividerDecoration)
        }

        messageList.setAdapter(adapter, showDivide)
        messageList.attachSwipeListener()
        // The first state is bound only after the list adapter is attached.
        currentState.bind(inputViewHolder)
        updateHeader(channel)

        ButtonStyler.applyTheme(addButton)
        var visible = true
        // The add button is shown only when the sendPostToFeedChannel flag is on and the channel
        // is a feed. Its click reads onCancel at click time, so a later setOnCancel still applies.
        if (!FeatureFlags.isOn("sendPostToFeedChannel")
                || !channel.isType(Channel.ChannelType.FEED)
        ) {
            visible = false
        }
        ViewUtils.setVisible(addButton, visible)
        addButton.setOnClickListener {
            onCancel()
        }



    }

    /**
     * True only while editing a post whose id matches; in ComposeState it is always false.
     */
    private fun isEditingPost(post: Post): Boolean {
        val current = currentState
        return if (current is EditState) current.post.id == post.id else false
    }

    private fun onEditCancelClick() {
        this.cancelEditing()
    }

    private fun onImagesPicked(urls: List<Uri>) {
        this.sendPost(urls)
    }

    /**
     * Every branch returns true, so the popup treats any item, even an unknown one, as handled.
     */
    private fun onMenuItemSelected(post: ListPostVm, item: MenuItem) = when (item.itemId) {
        R.id.copy -> {
            this.copyPostText(post)
            true
        }
        R.id.edit -> {
            this.startEditing(post)
            true
        }
        R.id.delete -> {
            this.deletePost(post)
            true
        }
        else -> {
            true
        }
    }

    /**
     * If the deleted post is the one being edited, the input falls back to compose mode.
     */
    private fun onPostDeleted(post: Post) {
        if (this.isEditingPost(post)) {
            this.cancelEditing()
        }

    }

    /**
     * The post is marked selected before the popup opens, and the mark is cleared when the popup
     * closes. Edit and delete are hidden for posts that can't be edited, while copy always stays
     * visible.
     */
    private fun onPostLongClick(post: ListPostVm, menuSrc: View) {
        val editable = post.isEditable
        postSelector.select(post.post)
        val popup = PopupMenu(menuSrc.context, menuSrc)
        popup.inflate(R.menu.channel_action_menu)
        popup.setOnMenuItemClickListener { item -> this@ChannelPresenter.onMenuItemSelected(post, item) }

        popup.setOnDismissListener { postSelector.clear() }
        popup.menu.findItem(R.id.edit)?.setVisible(editable)
        popup.menu.findItem(R.id.delete)?.isVisible = editable
        popup.show()
    }

    /**
     * With sendPostAsPrivateToFeedChannel on, the user gets only an info alert and no refresh;
     * otherwise a TOP refresh is pushed through onRefresh, just like a pull from the top.
     */
    private fun onPostSent(newPost: Post) {
        if (FeatureFlags.isOn("sendPostAsPrivateToFeedChannel")) {
            AlertBus.instance.showInfoResource(R.string.feed_private_psot_sent_notification)
        } else {
            val fresh = SwipyRefreshLayoutDirection.TOP
            this.onRefresh.onNext(fresh)
        }
    }

    /**
     * The old state is detached before the new one binds, so the two never hold the input views at
     * once. currentState is updated last.
     */
    private fun setState(s: ChannelState) {
        this.currentState.detach()
        s.bind(inputViewHolder)
        this.currentState = s
    }

    /**
     * imageUrls is null when the image picker was skipped.
     */
    private fun sendPost(imageUrls: List<Uri>?) {
        val p = PostSender.newInstance(channel.id, this::onPostSent, imageUrls)

        p.show(parentComponent.getCurrentActivity().supportFragmentManager, null)
    }

    // Shows the channel title and, for personal channels, the user's avatar in the top bar
    private fun updateHeader(channel: Channel) {
        // The title and avatar are written only when the root component has no "broadcast_item".
        if (!parentComponent.rootComponent.hasRootItem(listOf("broadcast_item"))) {
            val topBar = parentComponent.rootComponent.topBar
            if (topBar != null) {
                val txt = TitleFormatter.format(rootView.context, channel.name)
                topBar.setTitleText(txt)
            }

            if (channel.isType(Channel.ChannelType.PERSONAL)) {
                val user = channel.user
                if (user != null) {
                    if (topBar != null) {
                        topBar.setUserAvatar(user)
                    }
                }
            }
        }
    }

    private fun copyPostText(post: ListPostVm) {
        // Post text is HTML, so it is rendered to plain text before being copied.
        ClipboardHelper.copy(parentComponent.getCurrentActivity(), Html.fromHtml(post.post.text).toString())
        AlertBus.instance.showSuccessResource(R.string.copied_notification)
    }

    /**
     * Posts with visibility "private" get a red status label. Every other value, including null,
     * gets no label.
     */
    private fun buildFeedVm(parentComponent: Component, channel: Channel, p: Post): PostViewModel {
        val org = p.visibility
        val isPrivate = org == "private"
        var status: PostViewModel.StatusLabel? = null
        if (isPrivate) {
            status = PostViewModel.StatusLabel(
                parentComponent.getString2(R.string.feed_post_status_private),
                ContextCompat.getColor(parentComponent.getCurrentActivity(), R.color.md_red_500)
            )
        }

        return PostViewModel(parentComponent, channel, p, this.showAvatar, status, this::onInnerLikeClick, this.onPostClick)
    }

    /**
     * The sign-in check uses the post flag for feeds and the list flag for other channels. If the
     * check fails, the checkbox is set back. For example, a tap that made isChecked true ends with
     * the box unchecked again.
     */
    private fun onInnerLikeClick(post: Post, checkBox: CompoundButton, isChecked: Boolean) {
        if (channel.isType(Channel.ChannelType.FEED) && AuthGuard.instance.requireSignInFor(
                { ChannelConfig.hasPostFlag() },
                parentComponent
            )
        ) {
            notifyLike(post, isChecked)
        } else if (!channel.isType(Channel.ChannelType.FEED) && AuthGuard.instance.requireSignInFor(
                { ChannelConfig.hasListFlag() },
                parentComponent
            )
        ) {
            notifyLike(post, isChecked)
        } else {
            checkBox.isChecked = !isChecked
        }
    }

    /**
     * The post is wrapped by the navigator first, and its selected state is read once at build
     * time.
     */
    private fun buildListVm(parentComponent: Component, channel: Channel, adapter: PostNavigator, postSelector: PostSelection, p: Post): ListPostVm {
        val topic = adapter.wrapPost(p)
        val isSelected = postSelector.isSelected(topic)
        return ListPostVm(parentComponent, channel, isSelected, topic,showAvatar, this.onFileSelected,
            this::onInnerLikeClick, this.onPostClick, this::onPostLongClick)
    }

    /**
     * The deletion is tied to the parent's lifecycle. Errors go to the logger, and onPostDeleted
     * runs on success.
     */
    private fun deletePost(post: ListPostVm) {
        this.postTools.deleter.deletePost(post.post).subscribe({ this.onPostDeleted(it) }, Logger::error).addToLifecycle()
    }

    /**
     * The external callback runs before the adapter refreshes the like display.
     */
    private fun notifyLike(post: Post, isChecked: Boolean) {
        this.onLikeToggle.invoke(post, isChecked)
        this.adapter.notifyLike(post)
    }

    private fun startEditing(post: ListPostVm) {
        // Cancelling or finishing the edit both return the input to a fresh ComposeState.
        val state = EditState(this.parentComponent, this, post.post, adapter, onCancel = this::onEditCancelClick, onFinish = this::onEdited)
        this.setState(state)
    }

    private fun onEdited(nu: Post) {
        val body = ComposeState(this.parentComponent, this, channel, postTools.postCreation)
        this.setState(body)

    }

    fun getOnCancel(): () -> Unit = onCancel


    fun getParentComponent(): ParentComponent {
        return this.parentComponent
    }

    fun getRootView(): View {
        return this.rootView
    }

    fun onActivityResult(imagesPicked: Int, data: Int, intent: Intent?) {
    }

    fun getPostSelector(): PostSelection {
        return this.postSelector
    }

    /**
     * With alwaysImageOnPostToFeedChannel on, picked media arrive on the main thread and are sent,
     * and picker errors go to the alert bus. Otherwise the sender opens with no images.
     */
    fun pickImages() {
        if (FeatureFlags.isOn("alwaysImageOnPostToFeedChannel")) {
            FeedImagePoster.pickPhotoOrVideoMultiple(parentComponent.getCurrentActivity()).observeOn(MainScheduler.mainThread()).subscribe(this::onImagesPicked
                , AlertBus.instance::error).addToLifecycle()
        } else {
            sendPost(null)
        }
    }

    fun setOnCancel(a: () -> Unit) {
        this.onCancel = a
    }

    fun setOnFileSelected(l: (User) -> Unit) {
        this.onFileSelected = l
    }

    fun setOnPostClick(l: (Post) -> Unit) {
        this.onPostClick = l
    }

    /**
     * Read on each like, so a new callback takes effect right away for existing view models too.
     */
    fun setOnLikeToggle(p: (Post, Boolean) -> Unit) {
        this.onLikeToggle = p
    }

    fun setRefreshing(refresh: Boolean) {
        this.swipeRefresh.setRefreshing(refresh)
    }

    /**
     * Returns true only if an edit was actually cancelled; in compose mode it does nothing and
     * returns false.
     */
    fun cancelEditing(): Boolean {
        if (currentState is EditState) {
            setState(ComposeState(this.parentComponent, this, channel, postTools.postCreation))
            return true
        }
        return false
    }

    fun getAdapter(): PostAdapter<*> {
        return this.adapter
    }

    fun getChannel(): Channel {
        return this.channel
    }

    /**
     * The spinner colours come from the theme's gradient start and end. Every swipe, in either
     * direction, is forwarded as is to onRefresh.
     */
    private fun setupRefresh() {
        val scheme = ThemeManager.get()


        this.swipeRefresh.setColorSchemeColors(scheme.getColor2(ThemeManager.ColorType.GRADIENT_START_COLOR), scheme.getColor2(ThemeManager.ColorType.GRADIENT_END_COLOR))
        this.swipeRefresh.setOnRefreshListener { this@ChannelPresenter.onRefresh.onNext(it) }
    }

    /**
     * Each RxTrackable member delegates to parentComponent, so subscriptions made here end with
     * the parent's lifecycle.
     */
    override fun Disposable.addToLifecycle(): Disposable {
        return with(parentComponent) { this@addToLifecycle.addToLifecycle() }
    }

    override fun ignore(disposable: Disposable): Disposable {
        return parentComponent.ignore(disposable)
    }

    override fun subs(): CompositeDisposable {
        return parentComponent.subs()
    }

    override fun endSubscription(subscriptionTag: String) {
        parentComponent.endSubscription(subscriptionTag)
    }

    override fun resumes(): Map<String, Disposable> {
        return parentComponent.resumes()
    }

    override fun subOnLifecycle(subscriptionTag: String, disposable: Disposable): Disposable {
        return parentComponent.subOnLifecycle(subscriptionTag, disposable)
    }

    companion object : ChannelInputRules()
}
