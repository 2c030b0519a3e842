package app.channel.events

import event.ViewEvent

/** Events a channel screen sends to its parent components. */
object ChannelEvents {

    /** The channel's unread post counter was reset after its newest posts were seen. */
    fun unreadCountReset(): ViewEvent = ViewEvent("CHANNEL_UNREAD_COUNT_RESET")
}
