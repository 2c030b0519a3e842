/*
 * Shows the comments for one entity together with a text input for posting new ones. A
 * ContentSource, chosen by ComponentFactory from the entity type, supplies the comment stream, the
 * header view, the posting call and the permission target. createView wires the binding, starts
 * the first load and binds the source. submitComment disables input and posts the trimmed draft.
 * The list that comes back replaces the adapter contents, and input is re-enabled whether the load
 * succeeded or failed. Focusing the input and showing the keyboard are both gated by a sign-in and
 * per-type posting permission check.
 */
package app.comments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.zalvero.AuthGuard
import channels.ChannelPermissions
import app.component2.Component
import app.component2.ComponentOwner
import app.profile.UserProfileLauncher
import submissions.SubmissionPermissions
import articles.NewsPermissions
import logging.Logger
import bindings.ComponentCommentsBinding
import items.CommentItem
import items.CommentVm
import sources.ContentSource
import keyboard.KeyboardHelper
import io.reactivex.Single
import news.NewsContent
import posts.PostContent
import sources.SubmissionContent
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import io.reactivex.android.schedulers.AndroidSchedulers
import adapters.AdapterWrapper
import com.mikepenz.fastadapter.adapters.ItemAdapter
import res.R
import diff.ItemDiff
import observable.LoadingState
import observable.PrefsHelper
import publications.Channel
import publications.Post
import data.Comment
import extensions.inflater
import users.User

class CommentsComponent(obj: ComponentModel<*, *>, parent: Component?) : ComponentOwner(obj, parent) {

    /**
     * Only assigned in createView, so updateInputFocus, onCommentsLoad and hideKeyboard must not
     * run before the view is created.
     */
    lateinit var binding: ComponentCommentsBinding
    private val content: ContentSource

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so adapter,
        // presenter, oComment and oInputEnabled below are still unset while the factory and
        // content constructors run.
        content = ComponentFactory.createComponent(this, entityObject)
    }

    private val adapter: ItemAdapter<CommentItem> = ItemAdapter()
    private val presenter = UserProfileLauncher(this)
    /**
     * Holds the already-trimmed draft written by setCommentText and read by submitComment.
     */
    val oComment = PrefsHelper()
    /**
     * Set to false while a post is in flight and back to true by doFinally in loadComments.
     */
    val oInputEnabled = LoadingState()

    override fun isBusy(): Boolean {
        // Pushes the current content entity into the input context store before deferring to the
        // base busy check.
        inputContext.store.update(listOf(content.entity))
        return super.isBusy()
    }

    /**
     * content is a private val, so the when smart-casts it. Posts check feed or channel permission
     * by their channelType, while any other source type always allows posting.
     */
    private val isPostingAllowed: Boolean
        get() = when (content) {
            is PostContent -> {
                if (content.channelType == Channel.ChannelType.FEED) ChannelPermissions.canPostToFeed(content.entity)
                else ChannelPermissions.canPostToChannel(content.entity)
            }
            is NewsContent -> NewsPermissions.canPost(content.entity)
            is SubmissionContent -> SubmissionPermissions.canPost(content.entity)
            else -> true // permissions aren't validated for other content types
        }

    private fun updateInputFocus(hasFocus: Boolean) {
        if (hasFocus) {
            // If the guard returns false, focus is dropped so the user cannot start typing.
            if (!AuthGuard.requireSignInFor({ isPostingAllowed }, this)) {
                binding.input.clearFocus()
            }
        }
    }

    private fun onAvatarClick(user: User?) {
        if (user != null) {
            presenter.openUserFromEntry(user)
        }
    }

    private fun onCommentLoadFailure(e: Throwable) {
        Logger.log(e)
        report(e)
    }

    /**
     * Runs for the initial load as well as after posting, so opening the component also clears the
     * input and hides the keyboard.
     */
    private fun onCommentsLoad(list: List<CommentItem>) {
        ItemDiff.update(adapter, list)
        adapter.setNewList(list)
        binding.input.clearFocus()
        KeyboardHelper.hideKeyboard(activity)
        binding.input.setText("")
    }

    private fun loadComments(source: Single<List<Comment>>) {
        // Each Comment becomes a CommentVm carrying the avatar callback, then a CommentItem. The
        // mapping runs on whatever thread the source emits on, and only delivery is moved to the
        // main thread.
        source.map { comments ->
            comments.map {
                CommentVm(
                        context,
                        it,
                        this::onAvatarClick
                )
            }
        }
                .map { commentsVms ->
                    commentsVms.map {
                        CommentItem(
                                it
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { oInputEnabled.set(true) }
                .subscribe(this::onCommentsLoad, this::onCommentLoadFailure)
                .also(::addToLifecycle)
    }

    fun hideKeyboard() {
        // Shows the keyboard on the input only when the sign-in and permission guard passes.
        if (AuthGuard.requireSignInFor({ isPostingAllowed }, this)) {
            KeyboardHelper.showKeyboard(binding.input)
        }
    }

    fun submitComment() {
        oInputEnabled.set(false)
        // The draft is trimmed again before posting, so "  hi " is sent as "hi".
        loadComments(content.postComment(oComment.get().trim()))
    }

    fun setCommentText(text: CharSequence) {
        oComment.set(text.toString().trim())
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        binding = DataBindingUtil.inflate(ctx.inflater, R.layout.component_comments, group, false)
        binding.component = this
        // With no item animator, list replacements from onCommentsLoad are not animated.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = AdapterWrapper.wrap(adapter)
        // The first load starts before the header is added and before the content source is bound.
        loadComments(content.comments)

        binding.header.addView(content.headerView)
        binding.input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> updateInputFocus(hasFocus) }
        content.bind(this)
        return binding.root
    }

    companion object Factory {

        fun commentsEntity(e: EntityObject): ListItemModel {
            val l = ListItemModel()
            // This is the same type name that CommentsScreen passes to viewComponent.
            l.type = "comments"
            l.entity = e
            return l
        }

        fun postCommentsEntity(post: Post, channel: Channel): ListItemModel {
            val l = ListItemModel()
            l.type = "comments"
            l.entity = post.entity
            // Stores the channel type under the key that ComponentFactory.createPostComponent
            // reads back to pick feed or channel permissions.
            l.put("channelType", channel.type.value)
            return l
        }

    }

}
