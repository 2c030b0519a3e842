package interactor

import io.reactivex.Observable

/** What the broadcast screen's parts tell each other about labels and reloads. */
interface BroadcastScreenInteractor {

    /** Emits when the broadcast should be loaded again. */
    fun observeReload(): Observable<Unit>

    fun onLabelsUpdated()

    fun labelOnOnlineScreenCreated()

    /** Forgets what the screen showed. */
    fun clear()

    /** Leaves the broadcast screen. */
    fun close()
}
