/*
 * Polls the streams list every 20 seconds and resolves a video Synopsis for whichever Stream is
 * assigned to currentStream. All subscribers of createEventsPolling and getEventsWithRefresh share
 * one polling chain through replay(1), and getEventsWithRefresh passes on only lists that call for
 * a new selection. Assigning currentStream feeds a BehaviorSubject that videoStreams switch-maps
 * to the video lookup. The paused flag lives in the companion, so every instance shares it, and
 * each getInstance call clears it.
 */
package app.events

import biz.i20.data.network.response.ServerException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import l3.DataLayer
import synopsis.Synopsis
import app.zalvero.api.ApiManager
import app.zalvero.api.ZalveroApi
import retrofit2.Response
import app.streams.EventsInfo
import app.streams.Stream
import app.streams.Stream.EventStatus
import app.response.ListResponse
import timber.log.Timber

private const val DELAY = 20L

class EventStreamRepository private constructor() {

    private var eventsChangeObservable: Observable<EventsInfo>? = null
    private var eventsListReplay: Observable<EventsInfo>? = null

    private var previousEventList = EventsInfo()

    /**
     * The setter also emits for null, so videoStreams observers get an empty MaybeModel when the
     * selection is cleared.
     */
    var currentStream: Stream? = null
        set(stream) {
            field = stream
            currentStreamSubject.onNext(MaybeModel(stream))
        }

    private val currentStreamSubject: BehaviorSubject<MaybeModel<Stream>> = BehaviorSubject.create()
    private val dummyVideosSubject: PublishSubject<MaybeModel<Synopsis>> = PublishSubject.create()
    /**
     * Declared after currentStreamSubject because property initializers run in order. switchMap
     * drops the pending lookup for the previous stream when a new one is set.
     */
    val videoStreams: Observable<MaybeModel<Synopsis>> =
        currentStreamSubject.switchMap { flatMapStreamToVideo(it) }
            .mergeWith(dummyVideosSubject)

    companion object {
        private var instance: EventStreamRepository? = null

        private var paused = false

        @JvmStatic
        fun getInstance(): EventStreamRepository {
            var eventStreamRepository = instance
            if (eventStreamRepository == null) {
                eventStreamRepository = EventStreamRepository()
            }
            instance = eventStreamRepository
            setPaused(false)
            return eventStreamRepository
        }

        // The next getInstance builds a new repository with its own subjects and polling chain.
        fun clear() {
            instance = null
            val eventStreamRepository = instance
        }

        fun setPaused(paused: Boolean) {
            EventStreamRepository.paused = paused
        }
    }

    /**
     * Emits the events list whenever the current stream selection needs a refresh.
     */
    fun getEventsWithRefresh(): Observable<EventsInfo> {

        if (eventsChangeObservable == null) {
            eventsChangeObservable = this.createEventsPolling()
                .filter { this.shouldRefresh(it) }
        }

        return eventsChangeObservable!!

    }

    fun pause() {
        paused = true
    }

    fun createEventsPolling(): Observable<EventsInfo> {

        if (eventsListReplay == null) {
            // Paused ticks are dropped while the interval keeps running. Any error, such as a
            // ServerException from toEventsList, goes to retryWhen, which waits and then
            // resubscribes. The interval restarts at 0, so the fetch runs at once. Because
            // distinctUntilChanged sits downstream of retryWhen, a refetched list that equals the
            // last one, by EventsInfo equality, is not emitted again.
            eventsListReplay = Observable.interval(0L, 20L, TimeUnit.SECONDS)
                .filter { isNotPaused(it) }
                .flatMapSingle { fetchEvents(it) }
                .map { toEventsList(it) }
                .doOnNext { setPreviousEventList(it) }
                .retryWhen { retryAfterDelay(it) }
                .distinctUntilChanged()
                .replay(1)
                .autoConnect()

        }

        return eventsListReplay!!

    }

    private fun isNotPaused(it: Long) = !paused

    private fun fetchEvents(it: Long) =
        ApiManager.getInstance().getStreamsList()

    /**
     * Any unsuccessful response becomes a thrown ServerException carrying the error body text. If
     * reading that body fails, the IOException is logged and its message is used instead.
     */
    private fun toEventsList(response: Response<*>): EventsInfo {
        return if (response.isSuccessful)
            response.body() as EventsInfo
        else
            try {
                throw ServerException(response.errorBody()?.string().orEmpty())
            } catch (e: IOException) {
                Timber.e(e)
                throw ServerException(e.message.orEmpty())
            }
    }

    private fun setPreviousEventList(events: EventsInfo) {
        previousEventList = events
    }

    /**
     * True when nothing is selected yet, when the unfinished stream ids differ from those of
     * previousEventList, or when the selected stream has ended.
     */
    private fun shouldRefresh(events: EventsInfo): Boolean {

        var needRefresh = currentStream == null

        var idsChanged = areIdsChanged(events)

        var streamEnded = isCurrentStreamEnded(events)

        val should = needRefresh || idsChanged || streamEnded

        return should
    }

    private fun areIdsChanged(events: EventsInfo): Boolean {
        val currentIds = extractIds(events)
        val previousIds = extractIds(previousEventList)
        // List equality depends on order, so the same ids in a new order also count as a change.
        return currentIds != previousIds
    }

    private fun isCurrentStreamEnded(events: EventsInfo): Boolean {
        val curStream = currentStream ?: return false
        val currentEndedStream =
            events.getStreams()
                .firstOrNull {
                    it.streamId == curStream.streamId
                }

        // A stream ends when it is missing or FINISHED. With stream 7 selected, a list holding
        // only ids 3 and 5 gives true.
        val streamEnded = currentEndedStream == null || currentEndedStream.status == EventStatus.FINISHED
        return streamEnded
    }

    private fun extractIds(events: EventsInfo): List<Int> {
        return events.getStreams()
            .filter { it.status != EventStatus.FINISHED }
            .map { it.streamId }
            .toList()
    }

    private fun flatMapStreamToVideo(maybeStream: MaybeModel<Stream>): Observable<MaybeModel<Synopsis>> {

        val observable: Observable<MaybeModel<Synopsis>>
        if (maybeStream.hasValue()) {
            val it = maybeStream.value!!
            // Only a stream with isShowVideoStream set that is IN_PROGRESS is looked up. Every
            // other case emits one empty MaybeModel.
            observable = if (it.isShowVideoStream && it.status == EventStatus.IN_PROGRESS) {
                requestVideoStream(it.streamId)
                    .map { wrapVideo(it) }
                    .onErrorResumeNext { handleVideoError(it) }
                    .toObservable()
            } else {
                Observable.just(MaybeModel())
            }
        } else {
            observable = Observable.just(MaybeModel())
        }

        return observable

    }

    private fun wrapVideo(it: Synopsis) = MaybeModel(it)

    private fun handleVideoError(it: Throwable): SingleSource<MaybeModel<Synopsis>> {
        Timber.e(it)
        return Single.just(MaybeModel())
    }

    /**
     * Makes two chained calls. The first item of the data-layer response supplies the layer id,
     * and the first item of the second response becomes the Synopsis fragment. An empty list
     * throws inside map and ends as an empty MaybeModel.
     */
    private fun requestVideoStream(id: Int): Single<Synopsis> {
        val api = ZalveroApi.getInstance()
        return api.getStreamDataLayer(id)
            .map { extractDataLayerId(it) }
            .flatMap { api.getStreamDataByLayerId(it) }
            .map { extractStreamData(it) }
            .map { toSynopsis(it) }
    }

    private fun extractDataLayerId(it: ListResponse<*>) =
        (it.getItems()[0] as DataLayer).getId()

    private fun extractStreamData(it: ListResponse<*>) =
        it.getItems()[0] as Synopsis.Fragment

    private fun toSynopsis(it: Synopsis.Fragment) =
        Synopsis().apply { setFragment(it) }

    private fun retryAfterDelay(errors: Observable<Throwable>): ObservableSource<*> {
        // The handler emits one DELAY-second timer per error and never errors itself, so retries
        // never stop.
        return errors.flatMap { timerDelay(it) }
    }

    private fun timerDelay(it: Throwable): Observable<Long> =
        Observable.timer(DELAY, TimeUnit.SECONDS)

}
