package publications

import app.core.UserSessionManager
import model.EntityObject
import users.User

/**
 * A chat channel ("channel" entity): its type, title, order and latest posts.
 */
class Channel(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val name: String
        get() = entity.getString("name")

    /** The channel type; a missing or unknown type reads as [ChannelType.DISCUSSION]. */
    val type: ChannelType
        get() = ChannelType.fromValue(entity.getString("type")) ?: ChannelType.DISCUSSION

    /** Position among channels without posts. */
    val order: Int
        get() = entity.getInt("order")

    /** The channel's posts, latest first. */
    val posts: List<Post>
        get() = entity.getEntities("post").map(::Post).sortedByDescending { it.timestamp }

    /** For a personal channel, the other user; null when there is none. */
    val user: User?
        get() = entity.getEntities("user")
            .firstOrNull { it.id != UserSessionManager.get().getUserId() }
            ?.let(::User)

    fun toUser(): User? = user

    fun isType(channelType: ChannelType): Boolean = type == channelType

    fun hasType(channelType: ChannelType): Boolean = type == channelType

    typealias Type = ChannelType

    enum class ChannelType(val value: String) {
        PERSONAL("personal"),
        NOTIFICATION("notification"),
        DISCUSSION("discussion"),
        FEEDBACK("feedback"),
        FEED("feed");

        companion object {
            /** Null for a null or unknown value. */
            fun fromValue(value: String?): ChannelType? = entries.firstOrNull { it.value == value }
        }
    }
}
