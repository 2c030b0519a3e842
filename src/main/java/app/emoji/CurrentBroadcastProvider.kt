package app.emoji

import app.model.Broadcast
import h30.r_2

interface CurrentBroadcastProvider {

  /**
   * Callers get a stream of the current Broadcast.
   */
  fun observeCurrentBroadcast(): r_2<Broadcast>

}
