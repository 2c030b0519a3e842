package app.feed.tools

import app.chat.domain.PagingSource
import app.chat.domain.PostCreation
import app.chat.domain.PostDeleteAction
import app.chat.domain.PostUpdateSource
import listeners.PostTracker

/** The post tools a channel feed screen works with. */
interface FeedTools {
    val deleter: PostDeleteAction
    val postCreation: PostCreation
    val paginator: PagingSource
    val updater: PostUpdateSource
    val postLiker: PostTracker
}
