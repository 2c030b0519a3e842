package app.feed.data

import profile.ProfileInfo
import publications.Channel

/**
 * What a channel feed screen is built from: the [channel], the signed-in user's profile as
 * [host] (null for a guest) and the live [socket], when there is one.
 */
class FeedData(
    val channel: Channel,
    val host: ProfileInfo?,
    val socket: FeedSocket? = null
)
