package app.channels.model

import app.core.UserSessionManager
import model.EntityObject
import publications.Channel
import java.util.Date

/**
 * What a channel row shows: for a personal channel the other user's name and avatar, otherwise
 * the channel's own; the latest post as the message line.
 */
data class ChannelViewModel(private val session: UserSessionManager, val entity: EntityObject) {

    private val channel = Channel(entity)

    /** The other member of a personal channel; null for other channels. */
    private val partner: EntityObject?
        get() = if (channel.isType(Channel.ChannelType.PERSONAL)) {
            entity.getEntities("user").firstOrNull { it.id != session.getUserId() }
        } else {
            null
        }

    val title: String
        get() = partner?.let { users.User(it).displayName } ?: channel.name

    val icon: String?
        get() = (partner ?: entity).getStringOrNull("imageUrl")

    val badge: String?
        get() = entity.getStringOrNull("badge")

    val memberCount: Int
        get() = entity.getEntities("user").size

    /** The latest post; null when the channel has none. */
    val channelInfo: ChannelInfo?
        get() = channel.posts.firstOrNull()?.let { ChannelInfo(it.text, Date(it.timestamp * 1000)) }

    /** The latest post's text and time. */
    data class ChannelInfo(val message: String?, val date: Date?)
}
