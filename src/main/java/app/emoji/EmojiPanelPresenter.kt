/*
 * Puts the emoji button logic and the comment logic behind one presenter and forwards most calls
 * to a FireButtonPresenter or a CommentPresenter built from the injected services. Its only stream
 * of its own carries keyboard-close requests. close, reset, requestKeyboardClose and each delayed
 * comment-sent event feed that stream. Views see state only through the returned Observables.
 */
package app.emoji

import app.emoji.EmojiPanelContract.EmojiListState
import app.fire.api.CommentService
import app.fire.api.EmojiService
import app.data.EmojiData
import app.event.EventInfo as EmojiInfo
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.time.TimeProvider

class EmojiPanelPresenter(
    labelService: CommentService,
    timeProvider: TimeProvider,
    emojiService: EmojiService,
    currentBroadcastProvider: CurrentBroadcastProvider
) : KeyboardEvents, EmojiPanelContract, CommentInteractor {

  /**
   * Visible within the module. It gets the same label service and broadcast provider as the
   * comment presenter, so both sides act on the same broadcast source.
   */
  internal val buttonInteractor =
          FireButtonPresenter(labelService, timeProvider, emojiService, currentBroadcastProvider)
  private val commentInteractor = CommentPresenter(timeProvider, labelService, currentBroadcastProvider)

  private val keyboardCloseSubject = PublishSubject.create<Unit>()

  /**
   * hide() exposes the subject as a plain Observable, so subscribers cannot push close events
   * themselves. Being a PublishSubject, it reaches only current subscribers.
   */
  override fun observeKeyboardClose() = keyboardCloseSubject.hide()

  override fun observeSelectedEmoji() = buttonInteractor.observeSelectedEmoji()

  /**
   * Closes the button side first, then requests the keyboard close.
   */
  override fun close() {
    buttonInteractor.close()
    keyboardCloseSubject.onNext(Unit)
  }

  override fun requestKeyboardClose() {
    keyboardCloseSubject.onNext(Unit)
  }

  /**
   * Collapses list state to visible or hidden. distinctUntilChanged drops repeats, such as SHOWING
   * then MARKED, which both map to true.
   */
  override fun observeEmojiVisible() = buttonInteractor.getEmojiListState()
      .map { it == EmojiListState.SHOWING || it == EmojiListState.MARKED }
      .distinctUntilChanged()

  override fun observeValid() = commentInteractor.observeValid()

  override fun getEmojiListState() = buttonInteractor.getEmojiListState()

  /**
   * Each sent comment is delayed by two thirds of EMOJI_ANIMATION_TIME, truncated to whole
   * milliseconds. doOnNext then requests a keyboard close, once for each subscriber of this
   * stream.
   */
  override fun observeCommentSent() = commentInteractor.observeCommentSent()
      .delay((CommentInteractor.EMOJI_ANIMATION_TIME / 1.5).toLong(), TimeUnit.MILLISECONDS)
      .doOnNext { keyboardCloseSubject.onNext(Unit) }

  /**
   * Unlike observeCommentSent, this returns new-label events without delay and without closing the
   * keyboard.
   */
  fun observeCommentSent2() = commentInteractor.getNewLabelEvents()

  override fun setComment(comment: CharSequence) = commentInteractor.setComment(comment)

  override fun observeEmojiStates() = buttonInteractor.observeEmojiStates()

  override fun selectEmoji(emojiData: EmojiData) = buttonInteractor.selectEmoji(emojiData)

  override fun markEmoji(emojiData: EmojiData, mark: Boolean) = buttonInteractor.markEmoji(emojiData, mark)

  override fun observeButtonState() = buttonInteractor.observeButtonState()

  /**
   * Unlike resetEmojiPanel, this resets the button state fully and also requests a keyboard close.
   */
  override fun reset() {
    buttonInteractor.reset()
    keyboardCloseSubject.onNext(Unit)
  }

  /**
   * Only hides the emoji list, exactly like dismissEmojiPanel, and sends no keyboard-close event.
   */
  override fun resetEmojiPanel() {
    buttonInteractor.hide()
  }

  fun dismissEmojiPanel() {
    buttonInteractor.hide()
  }

  override fun send() = commentInteractor.send()

  fun observeSelectedEmojiInfo(): Observable<EmojiInfo> = buttonInteractor.observeSelectedEmoji()

  override fun observeEmojiList() = buttonInteractor.observeEmojiList()
}
