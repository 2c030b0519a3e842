package app.fire.api

import app.model.ActiveBroadcast
import app.model.Broadcast
import io.reactivex.Single
import app.network.BaseApi

class BroadcastServiceImpl: BaseApi(), BroadcastService {
  override fun getActiveBroadcast(): Single<ActiveBroadcast> {
    return fireApiRequest { it.getActiveBroadcast() }
  }

  override fun getBroadcastById(broadcastId: Int): Single<Broadcast> {
    // Same getExpandedAct call that FireApiServiceImpl.getBroadcast makes.
    return fireApiRequest { it.getExpandedAct(broadcastId) }
  }
}
