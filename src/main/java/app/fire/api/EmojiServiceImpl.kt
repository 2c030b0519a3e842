/*
 * Implements the emoji listing by passing limit and offset unchanged to listEmojis through
 * fireApiRequest.
 */
package app.fire.api

import app.api.PageResponse
import app.model.Emoji as EmojiItem
import io.reactivex.Single
import app.network.BaseApi

class EmojiServiceImpl : BaseApi(), EmojiService {
  override fun getEmoji(limit: Int, offset: Int): Single<PageResponse<EmojiItem>> {
    return fireApiRequest { it.listEmojis(limit, offset) }
  }
}
