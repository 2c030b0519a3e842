package app.chat.domain

import io.reactivex.Observable
import publications.Post
import push.PushController

/** Keeps a channel's newest posts up to date. */
interface PostUpdateSource {
    /** True when the push was for this channel and triggered a reload. */
    fun handlePush(pushController: PushController): Boolean

    /** Each emission is one reloaded page of the newest posts. */
    fun updates(): Observable<List<Post>>

    /** The same stream as [updates]. */
    fun startUpdate(): Observable<List<Post>> = updates()
}
