/*
 * Polls the broadcast service for the active broadcast every two minutes, starting at once, and
 * shares the latest result with every observer through one stream.
 */
package app.emoji

import app.fire.api.BroadcastService
import app.model.Broadcast
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CurrentBroadcastProviderImpl(private val broadcastService: BroadcastService) : CurrentBroadcastProvider {

  /**
   * Lazy, so the single polling stream is built on first access. After an error it waits ten
   * seconds and resubscribes, which restarts the interval and fetches at once.
   * replay(1).autoConnect() starts polling on the first subscriber and hands each later one the
   * last broadcast without ever disconnecting.
   */
  private val lazyBroadcast = lazy {
    Flowable.interval(0L, 2, TimeUnit.MINUTES)
        .onBackpressureDrop()
        .flatMapSingle { broadcastService.getActiveBroadcast() }
        .retryWhen { it.flatMap { error -> Flowable.just(1).delay(10, TimeUnit.SECONDS) } }
        .toObservable()
        .replay(1)
        .autoConnect()
  }

  private val currentBroadcast get() = lazyBroadcast.value

  override fun observeCurrentBroadcast(): Observable<Broadcast> = currentBroadcast

}
