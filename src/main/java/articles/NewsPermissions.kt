package articles

import features.FeatureFlags
import model.EntityObject

/** Whether the user may comment on a news item: the "canCommentNews" function. */
object NewsPermissions {
    fun canPost(news: EntityObject): Boolean = FeatureFlags.isEnabled("canCommentNews")
}
