package repository

import app.api.ActApiClient
import app.model.Emoji
import io.reactivex.Observable

/** Loads the first [LIMIT] emojis from the server on each subscription. */
class EmojiRepositoryImpl(private val apiClient: ActApiClient) : EmojiRepository {

    override fun getEmojiList(): Observable<List<Emoji>> =
        apiClient.listEmojis(LIMIT, 0).map { it.data }.toObservable()

    private companion object {
        const val LIMIT = 100
    }
}
