package api

import app.fire.api.EmojiService
import emoji.Sample
import io.reactivex.Single

/** Gives the server's emoji list as samples named by their machine name. */
class EmojiServiceWrapper(private val service: EmojiService) {

    fun getEmoji(limit: Int, offset: Int): Single<List<Sample>> =
        service.getEmoji(limit, offset).map { page ->
            page.data.map { Sample(it.machineName, it.imageInfo.url) }
        }
}
