package app.emoji

import h30.r_2

/**
 * Closing the keyboard and resetting the emoji panel are separate requests.
 */
interface KeyboardEvents {

  fun observeKeyboardClose(): r_2<Unit>
  fun requestKeyboardClose()
  fun observeEmojiVisible(): r_2<Boolean>
  fun resetEmojiPanel()

}
