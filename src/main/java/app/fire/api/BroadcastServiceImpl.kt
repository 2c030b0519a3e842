/*
 * Implements the broadcast lookups by passing each remote call as a lambda to the inherited
 * fireApiRequest, whose result is returned as the Single.
 */
package app.fire.api

import app.model.Act as ActiveBroadcast
import app.model.ExpandedAct as Broadcast
import io.reactivex.Single
import app.network.BaseApi

class BroadcastServiceImpl: BaseApi(), BroadcastService {
  override fun getActiveBroadcast(): Single<ActiveBroadcast> {
    return fireApiRequest { it.getActiveBroadcast() }
  }

  override fun getBroadcastById(broadcastId: Int): Single<Broadcast> {
    // Makes the same getExpandedAct call as FireApiServiceImpl.getBroadcast.
    return fireApiRequest { it.getExpandedAct(broadcastId) }
  }
}
