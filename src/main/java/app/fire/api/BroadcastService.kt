package app.fire.api

import app.model.ActiveBroadcast
import app.model.Broadcast
import io.reactivex.Single

/**
 * Both calls yield one result or an error.
 */
interface BroadcastService {
  fun getActiveBroadcast(): Single<ActiveBroadcast>
  fun getBroadcastById(broadcastId: Int): Single<Broadcast>
}
