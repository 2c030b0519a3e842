/*
 * Defines the emoji panel's shared timing constants and state enums, plus the streams a view
 * subscribes to and the commands it sends to a presenter. The list, button and per-tag states are
 * separate enums, so each stream carries only its own kind of state.
 */
package app.emoji

import app.data.EmojiData
import app.event.EventInfo as SelectedEmoji
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

interface EmojiPanelContract {

  companion object EmojiConfig {
    private val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
    private val FOUR_HUNDRED_MILLIS = TimeUnit.MILLISECONDS.toMillis(400)
    private val HALF_SECOND_MILLIS = TimeUnit.MILLISECONDS.toMillis(500)
    private val MAX_ATTEMPTS = 5
    /**
     * Only the attempt count, half-second and one-second values are exposed, each through a
     * read-only getter.
     */
    val maxAttempts
      get() = MAX_ATTEMPTS
    val halfSecondMillis
      get() = HALF_SECOND_MILLIS
    val oneSecondMillis
      get() = ONE_SECOND_MILLIS
  }

  enum class EmojiButtonState {
    IDLE,
    PUSHED,
    CLICKED,
    DISABLED,
    SELECT_EMOJI
  }

  /**
   * The presenter counts both SHOWING and MARKED as the list being visible.
   */
  enum class EmojiListState {
    HIDDEN,
    SHOWING,
    MARKED
  }

  enum class EmojiTagState {
    UNSELECTED,
    SELECTED,
    CLICKED
  }

  /**
   * Pairs an emoji's tag with its current tag state; observeEmojiStates emits one of these per
   * change.
   */
  data class EmojiStateParam(val emojiTag: String, val state: EmojiTagState)

  fun observeEmojiList(): Observable<List<EmojiData>>
  fun observeEmojiStates(): Observable<EmojiStateParam>
  fun getEmojiListState(): Observable<EmojiListState>
  fun observeButtonState(): Observable<EmojiButtonState>
  fun observeSelectedEmoji(): Observable<SelectedEmoji>

  fun selectEmoji(emojiData: EmojiData)
  fun markEmoji(emojiData: EmojiData, mark: Boolean)
  fun close()
  fun reset()
}
