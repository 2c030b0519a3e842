/*
 * Declares the keyboard-close stream and request, the emoji visibility stream and the panel reset.
 */
package app.emoji

import io.reactivex.Observable

interface KeyboardEvents {

  fun observeKeyboardClose(): Observable<Unit>
  fun requestKeyboardClose()
  fun observeEmojiVisible(): Observable<Boolean>
  fun resetEmojiPanel()

}
