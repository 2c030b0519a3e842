package interactor

import app.fire.api.BroadcastService
import app.fire.api.ContentService
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import navigation.Router
import preferences.ServerEndpointPreferencesImpl

/**
 * Links the live and online screens of broadcast [broadcastId]: a label made on either asks both
 * to load the broadcast again.
 */
class AdvisorEventTracker(
    val broadcastId: Int,
    private val broadcastService: BroadcastService,
    private val serverEndpointPreferences: ServerEndpointPreferencesImpl,
    private val router: Router,
    private val contentService: ContentService
) : BroadcastScreenInteractor {

    private val reloadSubject = PublishSubject.create<Unit>()

    override fun observeReload(): Observable<Unit> = reloadSubject.hide()

    override fun onLabelsUpdated() {
        reloadSubject.onNext(Unit)
    }

    override fun labelOnOnlineScreenCreated() {
        reloadSubject.onNext(Unit)
    }

    /** Nothing is kept between reloads, so there is nothing to forget. */
    override fun clear() {
    }

    override fun close() {
        router.exit()
    }
}
