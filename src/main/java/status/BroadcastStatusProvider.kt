package status

import entities.Broadcast
import io.reactivex.Observable

/** Tells how a broadcast stands, each time that is checked. */
interface BroadcastStatusProvider {
    fun observeStatus(): Observable<Broadcast.Status>
}
