/*
 * Bundles one channel's post tools: implementers supply the four abstract properties, and each
 * FeedTools member answers its matching one, e.g. postLiker returns selector.
 */
package app.chat.domain

import app.feed.tools.FeedTools
import listeners.PostTracker

/** The post tools of one channel. */
interface PostFeature : FeedTools {
    val creator: PostCreation
    val selector: PostTracker
    val pageLoader: PagingSource
    val editor: PostUpdateSource

    override val postCreation: PostCreation
        get() = creator
    override val paginator: PagingSource
        get() = pageLoader
    override val updater: PostUpdateSource
        get() = editor
    override val postLiker: PostTracker
        get() = selector
}
