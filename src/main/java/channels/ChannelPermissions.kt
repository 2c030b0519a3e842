package channels

import features.FeatureFlags
import model.EntityObject

/** Whether the user may comment on posts of a channel. */
object ChannelPermissions {

    /** Posts of a feed channel take comments only where the "canCommentFeed" function is on. */
    fun canPostToFeed(post: EntityObject): Boolean = FeatureFlags.isEnabled("canCommentFeed")

    /** Posts of the other channel types are open to comments. */
    fun canPostToChannel(post: EntityObject): Boolean = true
}
