/*
 * Declares the paged remote emoji listing by limit and offset.
 */
package app.fire.api

import app.api.PageResponse
import app.model.Emoji as EmojiItem
import io.reactivex.Single

interface EmojiService {
  fun getEmoji(limit: Int, offset: Int): Single<PageResponse<EmojiItem>>
}
