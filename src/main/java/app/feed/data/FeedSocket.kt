package app.feed.data

/** A live connection a channel screen sends its events through. */
interface FeedSocket {
    fun emit(event: String, data: Any)
}
