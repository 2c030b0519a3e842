package status

import app.api.ActApiClient
import entities.Broadcast
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Asks the server for the active broadcast every [POLL_SECONDS] seconds: [broadcastId] is LIVE
 * while it is the active one and FINISHED once another one is. Only changes are emitted;
 * failed checks are skipped.
 */
class BroadcastDetailsProviderImpl(private val broadcastId: Int, private val apiClient: ActApiClient) :
    BroadcastStatusProvider {

    override fun observeStatus(): Observable<Broadcast.Status> =
        Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
            .flatMapMaybe {
                apiClient.getActiveBroadcast()
                    .map { if (it.broadcastId == broadcastId) Broadcast.Status.LIVE else Broadcast.Status.FINISHED }
                    .toMaybe()
                    .onErrorComplete()
            }
            .distinctUntilChanged()

    private companion object {
        const val POLL_SECONDS = 30L
    }
}
