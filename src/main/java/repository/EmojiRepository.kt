package repository

import app.model.Emoji
import io.reactivex.Observable

/** The server's emoji list. */
interface EmojiRepository {
    fun getEmojiList(): Observable<List<Emoji>>
}
