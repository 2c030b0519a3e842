/*
 * Declares reactive lookups for the active broadcast and for a broadcast by numeric id.
 */
package app.fire.api

import app.model.Act as ActiveBroadcast
import app.model.ExpandedAct as Broadcast
import io.reactivex.Single

interface BroadcastService {
  fun getActiveBroadcast(): Single<ActiveBroadcast>
  fun getBroadcastById(broadcastId: Int): Single<Broadcast>
}
