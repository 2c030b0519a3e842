/*
 * Shows the channel list as a paged list screen whose data comes from ChannelUpdater, and keeps
 * this component subscribed between onStart and onPause. When tech-support channels are enabled in
 * settings, an agreements attacher adds a view to the support frame. It also intercepts each
 * loaded channel list before the channels are mapped to entities. Refresh triggers, the
 * discussionIsUpdated event and view creation each call ChannelUpdater.refresh. A top-bar icon,
 * shown when preferences allow, starts a new chat. It may warn unverified users, sends logged-out
 * users to authentication, or opens a user picker and then that user's channel.
 */
package app.channel.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.agreements.AgreementsAttacher
import app.agreements.AgreementsView
import app.calendar4.UserListPickAuthorizedComponent
import app.zalvero.IntentHelper
import publications.Channel
import model.EntityObject
import model.ListItemModel
import app.component2.Component
import app.core.UserSessionManager
import event.ViewEvent
import app.eventlist.BaseListScreen
import app.feed.DividerDecorationFactory
import app.navigation.ActionFactory
import app.prefs.PreferenceStore
import app.push.ChannelPushController
import push.PushController
import rx.disposeWith
import settings.SettingsManager
import common.ComponentBuilder
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import cache.NamedCacheKey as CacheKey
import cache.CacheKey as CacheStrategy
import paging.PagedSource as PagedDataSource
import paging.PagedLoader
import timber.log.Timber

class ChannelListComponent(
    obj: ListItemModel, parent: Component?
) : BaseListScreen(obj, parent) {

    private var firstResume = true

    private val preferences = PreferenceStore.current()
    private val layoutResId = R.layout.component_list_channel
    override fun getLayoutId() = layoutResId

    /**
     * Null when the tech-support setting is off. Every use is null-safe, so the support frame then
     * stays empty and channel lists pass through unchanged.
     */
    private val techSupportModule: AgreementsAttacher? = createSupportComponent()

    private fun createSupportComponent() = if (
        SettingsManager.current().isEnableTechSupportChannel
    ) {
        AgreementsAttacher.current()
    } else {
        null
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = super.createView(ctx, group)

        techSupportModule?.let { support ->
            val supportContainer = view.findViewById<FrameLayout>(R.id.support_frame)

            // The attacher's view is cast to AgreementsView, and its inner view is what goes into
            // the frame.
            supportContainer.addView(
                (support.createView(ctx, supportContainer) as AgreementsView).view
            )
        }

        return view
    }

    private fun refreshChannels(params: Unit) {
        ChannelUpdater.refresh()
    }

    private fun startNewChat() {
        val accessInteractor = AccessInteractor.current()

        // Only in the fmsh project, and only when a verified role is configured, an unverified
        // account gets a warning instead of the picker.
        if (
            IntentHelper.isCurrentProject("fmsh") &&
            accessInteractor.isVerifiedRoleConfigured &&
            !accessInteractor.isVerifiedAccount
        ) {
            warning(R.string.component_chat_only_verified_users_can_write_first)
        } else if (UserSessionManager.current().isLoggedIn) {
            // goPickSingle emits the picked user. The result is handled on the main thread, and
            // the subscription is disposed with this component.
            goPickSingle(UserListPickAuthorizedComponent.forChannelComponent(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSelectedUserForNewChat, Timber::e)
                .disposeWith(this)
        } else {
            dispatchAction(ActionFactory.authAction())
        }
    }

    private fun onSelectedUserForNewChat(e: EntityObject) {
        // Dispatches a close action first, then the channel action for the picked entity.
        dispatchAction(ComponentBuilder.closeAction())
        dispatchAction(
            ActionFactory.channelEntityAction(e)
        )
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        if (preferences.shouldShowNewChatIcon()) {
            val topBar = rootComponent.findTopBar()

            topBar?.addIconAction(
                R.drawable.ic_new_chat,
                onClick = ::startNewChat
            )
        }

        ChannelUpdater.refresh()
    }

    override fun createItemDecorations(ctx: Context, entities: List<EntityObject>): List<RecyclerView.ItemDecoration> {
        return mutableListOf(
            DividerDecorationFactory.createChannelDivider(ctx)
        )
    }

    override fun refreshTriggers(): Observable<Unit> {
        // Every refresh trigger also asks ChannelUpdater to refresh, on top of the base class
        // behaviour.
        return super.refreshTriggers().doOnNext(::refreshChannels)
    }

    override fun handlePushNotification(pushController: PushController): Boolean {
        // Claims only channel push notifications; others are left to other handlers.
        return pushController is ChannelPushController
    }

    override fun createLoadingFlow(): PagedLoader {
        // The source emits every channel list that ChannelUpdater publishes for this component,
        // and its results are cached under the channel key.
        return PagedLoader.create(
            this, dataSource = object : PagedDataSource<Unit>() {

                override fun isEnabled(): Boolean {
                    return true
                }

                override fun key(): CacheStrategy {
                    return CacheKey("channel")
                }

                override fun load(params: Unit): Observable<List<EntityObject>> {
                    return ChannelUpdater.registerSubscriber(this@ChannelListComponent)
                        .doOnNext { updateChannelList(this@ChannelListComponent, it) }
                        .map { mapChannelEntities(it) }
                }
            }
        )
    }

    override fun onPause() {
        super.onPause()

        // Undoes the addSubscriber call made in onStart; the support module is released at the
        // same point.
        ChannelUpdater.removeSubscriber(this)
        techSupportModule?.release()
    }

    override fun onStart() {
        super.onStart()

        ChannelUpdater.addSubscriber(this)
    }

    override fun onResume() {
        super.onResume()

        // The first resume is skipped, and every later resume re-attaches this component to
        // ChannelUpdater.
        if (firstResume) {
            firstResume = false
        } else {
            ChannelUpdater.attach(this)
        }
    }

    override fun onEventReceived(eventObject: ViewEvent) {
        if (eventObject.name == "discussionIsUpdated") {
            ChannelUpdater.refresh()
        } else {
            super.onEventReceived(eventObject)
        }
    }

    private fun mapChannelEntities(it: List<Channel>) = it.map(Channel::entity)

    /**
     * Passes each list to the support module for interception, and evaluates to Unit when the
     * module is absent.
     */
    private fun updateChannelList(component: ChannelListComponent, list: List<Channel>) = component.techSupportModule?.let {
        it.interceptChannels(list)
    } ?: Unit

    companion object
}
