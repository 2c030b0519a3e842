package app.channel.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.adapters.PostAdapter
import app.chat.domain.PostSelection
import app.component.ParentComponent
import app.feed.data.FeedData
import app.feed.tools.FeedTools
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import io.reactivex.subjects.PublishSubject
import publications.Channel
import res.R
import state.InputViewHolder

/** Builds a channel screen's presenter and says which parts of the screen a channel shows. */
open class ChannelInputRules {

    /** Feed channels hide the message input; they take new posts through the add button. */
    fun isInputVisible(channel: Channel): Boolean = !channel.isType(Channel.ChannelType.FEED)

    /**
     * Inflates the channel screen (added to [group] when given) and builds its presenter. The list
     * can be pulled from both ends; every pull goes to [onRefresh] with its direction.
     */
    fun create(
        parentComponent: ParentComponent,
        adapter: PostAdapter<*>,
        tools: FeedTools,
        postSelector: PostSelection,
        data: FeedData,
        activity: ScreenActivity,
        group: ViewGroup?,
        onRefresh: PublishSubject<SwipyRefreshLayoutDirection>
    ): ChannelPresenter {
        val root = LayoutInflater.from(activity).inflate(R.layout.channel_feed_screen, group, false)
        group?.addView(root)
        val swipeRefresh = root.findViewById<SwipyRefreshLayout>(R.id.channel_refresh)
        swipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        val inputViewHolder = InputViewHolder(
            root.findViewById(R.id.channel_input),
            root.findViewById(R.id.channel_send),
            root.findViewById(R.id.channel_edit_cancel)
        )
        return ChannelPresenter(
            parentComponent, data.channel, root,
            root.findViewById(R.id.channel_messages), swipeRefresh, inputViewHolder,
            root.findViewById(R.id.channel_input_wrapper), root.findViewById(R.id.channel_add_post),
            postSelector, tools, adapter, onRefresh
        )
    }
}
