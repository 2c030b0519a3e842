package app.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel
import app.channel.presenter.FeedViewBinder
import app.core.UserSessionManager
import app.feed.data.FeedData
import profile.UserProfile
import publications.Channel

/**
 * Component of a "channel" item: the owner the channel presenters run against. Its view is a
 * full-size container that the channel feed is put into.
 */
open class ParentComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val container = FrameLayout(ctx)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return container
    }

    /** A channel's feed goes into the container once the screen's views (its top bar too) exist; the signed-in user is its host. */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        if (componentObject.hasEntity() && componentObject.entity.isType("channel")) {
            val host = UserSessionManager.current().getUserEntity()?.let(::UserProfile)
            FeedViewBinder.create(this, view as ViewGroup, FeedData(Channel(componentObject.entity), host, chatsocket.ChatSocket()))
        }
    }
}
