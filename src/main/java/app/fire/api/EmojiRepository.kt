/*
 * Supplies emoji lists either from a fixed local set of drawables or from paged remote data,
 * choosing by DisplayConfig.isEnabled on each getEmojis call. Each local entry becomes EmojiData
 * with its resource entry name, its tag, weight 0 and an icon URI from FileStorage. Each remote
 * item is mapped with a null tag and keeps its own weight and image URL. findEmojiId maps a tag
 * back to a local drawable id.
 */
package app.fire.api

import android.net.Uri
import app.R
import app.data.EmojiData
import io.reactivex.Single
import app.model.Emoji as EmojiItem
import io.reactivex.Flowable
import io.reactivex.Observable
import storage.FileStorage
import app.core.AppContainer
import orientation.DisplayConfig
import java.util.concurrent.TimeUnit

class EmojiRepository(private val emojiService: EmojiService) {

  companion object {
    /**
     * Order matters, because getEmojis pages through this list by offset and limit.
     */
    val LOCAL_EMOJIS = listOf(
            R.drawable.feeleer_fire_emoji1 to "demo",
            R.drawable.feeleer_fire_emoji2 to "discussion",
            R.drawable.feeleer_fire_emoji4 to "voting",
            R.drawable.feeleer_fire_emoji3 to "idea",
    )

    val DEFAULT_REPLACER = R.drawable.feeleer_fire_replacer to "cut"

    fun createEmojiData(emojiId: Int, tag: String): EmojiData {
      val context = AppContainer.instance.context
      val machineName = context.resources.getResourceEntryName(emojiId)
      val imagePath = FileStorage.getIconUri(context, emojiId)
      return EmojiData(machineName, tag, 0, imagePath)
    }


    fun createEmojiDataFrom(pair: Pair<Int, String>) = createEmojiData(pair.first, pair.second)

    fun findEmojiId(tag: String?): Int? {
      // Local tags are checked first and then the replacer's tag. For example, "idea" gives
      // feeleer_fire_emoji3 and "cut" gives the replacer, while any other tag, including null,
      // gives null.
      return LOCAL_EMOJIS.find { it.second == tag }?.first ?: if (DEFAULT_REPLACER.second == tag) {
        DEFAULT_REPLACER.first
      } else null
    }
  }


  private fun loadEmojiPage(limit: Int, offset: Int): Single<List<EmojiData>> {
    return emojiService.getEmoji(limit, offset)
            .retryWhen { errors -> errors.flatMap { Flowable.just(1).delay(10, TimeUnit.SECONDS) } }
            .filter { it.count > 0 }
            .map { it.data }
            .flatMapObservable { Observable.fromIterable(it) }
            .map { it.toEmojiData() }
            .toList()
  }

  private fun EmojiItem.toEmojiData(): EmojiData {
    // An empty image URL becomes Uri.EMPTY instead of being parsed.
    return EmojiData(machineName, null, weight, if (imageInfo.url.isEmpty()) Uri.EMPTY else Uri.parse(imageInfo.url))
  }

  /**
   * Fetch emoji items and transform them to [EmojiData] list.
   * If [DisplayConfig.isEnabled] is true - return static local emoji list.
   */
  fun getEmojis(limit: Int, offset: Int): Single<List<EmojiData>> {
    // In local mode, offset 1 with limit 2 yields the discussion and voting entries, and any
    // offset of 4 or more yields an empty list.
    return if (DisplayConfig.isEnabled) {
      (LOCAL_EMOJIS.map { createEmojiDataFrom(it) }).drop(offset).take(limit).let { Single.just(it) }
    } else {
      loadEmojiPage(limit, offset)
    }
  }

}
