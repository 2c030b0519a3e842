package app.chat.domain

import io.reactivex.Observable
import publications.Post

/** Loads further pages of a channel's posts. */
interface PagingSource {
    /** Each emission is one loaded page. */
    fun nextPages(): Observable<List<Post>>

    /** The same stream as [nextPages]. */
    fun paginate(): Observable<List<Post>> = nextPages()
}
