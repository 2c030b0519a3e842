/*
 * Fetches user synopses for one editorial synopsis, keyed by a playback position, and publishes
 * each result through fragmentsLoaded. updatePosition and setCompactMode each emit fragmentsReset
 * just before starting a new fetch. Position moves of under ten seconds, and any move while
 * paused, are ignored. Compact mode requests 5 items and the full mode requests 50.
 */
package app.events

import app.api.ApiManager
import app.component2.Component
import app.lifecycle.EventLogger
import util.MessageManagerWrapper
import observable.ObservableModel
import app.response.ListResponse
import synopsis.Synopsis
import io.reactivex.subjects.PublishSubject
import kotlin.math.abs

class SynopsisPager(
    private val component: Component,
    private val editorialSynopsisId: Int
) {
    var paused = false

    private var lastPosInSeconds = 0L

    private val onFragmentsLoaded = PublishSubject.create<ObservableModel<ListResponse<Synopsis>>>()

    val fragmentsLoaded get() = onFragmentsLoaded.hide()

    private val onFragmentsReset = PublishSubject.create<Unit>()

    val fragmentsReset get() = onFragmentsReset.hide()

    private var useCompactLimit = true

    private var limit = 5

    fun reload() {
        loadSynopses()
    }

    private fun loadSynopses() {
        val api = ApiManager.current()
        // The request uses whatever position and limit were set last, so reload repeats the
        // previous query.
        val synopsesObservable = api.getUserSynopsesByTimeOfEditorialSynopsis(editorialSynopsisId, lastPosInSeconds, limit)

        EventLogger.track(
            synopsesObservable
                .map { wrapResponse(it) }
                .subscribe({ synopsesLoaded(it) }, { logError(it) }),
            component
        )
    }

    private fun wrapResponse(response: ListResponse<Synopsis>): ObservableModel<ListResponse<Synopsis>> {
        return if (response.error == null) {
            ObservableModel(response)
        } else {
            // API-level errors still reach subscribers as a model that carries both a
            // RuntimeException with the server message and the raw response, while stream failures
            // only go to logError.
            ObservableModel(RuntimeException(response.error?.message), response)
        }
    }

    private fun logError(it: Throwable) {
        MessageManagerWrapper.error(it)
    }

    private fun synopsesLoaded(result: ObservableModel<ListResponse<Synopsis>>) {
        onFragmentsLoaded.onNext(result)
    }

    private fun emitReset() {
        onFragmentsReset.onNext(Unit)
        loadSynopses()
    }

    private fun updateLimit() {
        limit = if (useCompactLimit) 5 else 50
    }

    fun updatePosition(positionInSeconds: Long) {
        // Example: with last 30 and new 38 the difference is 8, so nothing happens; new 41 gives
        // 11 and triggers a reset.
        if (abs(lastPosInSeconds - positionInSeconds) >= 10 && !paused) {
            lastPosInSeconds = positionInSeconds
            emitReset()
        }
    }

    fun setCompactMode(compact: Boolean) {
        useCompactLimit = compact
        updateLimit()
        emitReset()
    }
}
