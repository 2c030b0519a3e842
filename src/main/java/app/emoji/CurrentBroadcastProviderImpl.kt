package app.emoji

import app.fire.api.BroadcastService
import app.model.Broadcast
import h30.h_2
import h30.r_2
import java.util.concurrent.TimeUnit

class CurrentBroadcastProviderImpl(private val broadcastService: BroadcastService) : CurrentBroadcastProvider {

  /**
   * Built once, on first use. Every later call returns the same instance, so all observers share
   * one chain.
   */
  private val lazyBroadcast = lazy {
    h_2.B(0L, 2, TimeUnit.MINUTES)
        .J()
        .w { broadcastService.getActiveBroadcast() }
        .O { it.u { error -> h_2.D(1).j(10, TimeUnit.SECONDS) } }
        .a0()
        .C0(1)
        .r1()
  }

  private val currentBroadcast get() = lazyBroadcast.value

  override fun observeCurrentBroadcast(): r_2<Broadcast> = currentBroadcast

}
