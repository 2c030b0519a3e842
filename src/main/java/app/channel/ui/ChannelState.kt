package app.channel.ui

/**
 * The channel data kept while a user is signed in: the channel list that [ChannelUpdater] polls
 * and caches for the channel screens.
 */
object ChannelState {

    /**
     * Stops the channel-list polling and drops the cached list, so the next session starts
     * without the previous user's channels.
     */
    fun reset() {
        ChannelUpdater.reset()
    }
}
