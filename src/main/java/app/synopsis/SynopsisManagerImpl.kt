/*
 * Keeps an in-memory paged list of synopses and publishes it together with a loading state. A
 * refresh clears the list and, through switchMap, resubscribes to loadMoreSubject, whose replayed
 * value loads the first page; each loadNextPage then requests the next ten items. Every loaded
 * page is appended, its id and uuid pairs are stored in idContainer, and a copy of the whole list
 * goes to getSynopses. Delete and edit resolve the uuid through idContainer before calling
 * SynopsisManager2.
 */
package app.synopsis

import biz.i20.campuzcore.ng.engine.manager.protobrain.ListState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import synopsis.Synopsis
import app.result.Result
import java.util.concurrent.TimeUnit
import timber.log.Timber

internal class SynopsisManagerImpl(
    private val remoteSynopsisManager: SynopsisManager2,
    private val storage: SynopsisStorage,
    private val idContainer: SynopsisService
) : SynopsisManager, SynopsisStorage by storage {

    private val synopses = mutableListOf<Synopsis>()
    private val synopsesSubject = BehaviorSubject.create<List<Synopsis>>()
    private val stateSubject = BehaviorSubject.createDefault(ListState(ListState.Status.PROGRESS))
    /**
     * Its replayed default makes every new switchMap subscription load a page at once, so a
     * refresh needs no loadNextPage call.
     */
    private val loadMoreSubject = BehaviorSubject.createDefault(Unit)
    var pageIndex = 0

    // Subscribed last, since the default value starts loading the first page right away
    private val refreshSubject = BehaviorSubject.createDefault(Unit).apply {
        doOnNext { resetPaging(it) }
            .switchMap { startLoadingMore(it) }
            .retryWhen(::retryOnError)
            .subscribe(
                ::ignoreSynopses,
                Timber::e
            )
    }

    override fun getSynopses() = synopsesSubject

    override fun getState() = stateSubject

    override fun loadNextPage() {
        loadMoreSubject.onNext(Unit)
    }

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    override fun deleteSynopsis(synopsisUuid: String): Single<Result<Unit>> {
        return idContainer.getSynopsisId("delete", synopsisUuid)
            .flatMap(::deleteSynopsisById)
    }

    /**
     * The created synopsis is neither added to the list nor registered in idContainer.
     */
    override fun createSynopsis(
        type: Int,
        dateStart: Long,
        dateEnd: Long,
        description: String
    ): Single<String> = remoteSynopsisManager.createSynopsis2(type, dateStart, dateEnd, description)

    override fun editSynopsis(synopsisUuid: String, description: String): Single<Synopsis> {
        return idContainer.getSynopsisId("edit", synopsisUuid)
            .flatMap { id -> editSynopsisById(description, id) }
    }

    private fun deleteSynopsisById(id: Int) = remoteSynopsisManager.deleteFragment2(id)

    private fun editSynopsisById(description: String, id: Int) =
        remoteSynopsisManager.updateSynopsis(id, description)

    /**
     * When refresh fires, switchMap disposes this chain, so pages still loading from before the
     * refresh are not appended.
     */
    private fun startLoadingMore(any: Any) = loadMoreSubject
        .doOnNext(::showLoadingState)
        .flatMapSingle(::loadPage)

    private fun showLoadingState(unit: Unit) {
        if (synopses.size == 0) {
            stateSubject.onNext(ListState(ListState.Status.PROGRESS))
        } else {
            stateSubject.onNext(ListState(ListState.Status.PROGRESS_PAGE))
        }
    }

    /**
     * Errors that reach here are logged and re-emitted after five seconds; getPage failures never
     * arrive, because loadPage recovers them. retryWhen then resubscribes to refreshSubject, whose
     * replayed value resets paging and reloads page one.
     */
    private fun retryOnError(errs: Observable<Throwable>): Observable<Throwable> = errs
        .doOnNext(::logError)
        .delay(5L, TimeUnit.SECONDS)

    /**
     * The offset is read before the increment: index 0 requests getPage(10, 0), and index 2
     * requests getPage(10, 20). A failed page still advances the index and becomes an empty list,
     * so the callbacks below run in order on a computation thread.
     */
    private fun loadPage(unit: Unit) = getPage(10, pageIndex++ * 10)
        .observeOn(Schedulers.computation())
        .doOnError(::showErrorState)
        .onErrorReturn(::recoverWithEmptyList)
        .doOnSuccess(::appendSynopses)
        .doOnSuccess(::registerSynopsisIds)
        .doOnSuccess(::publishSynopses)
        .doOnSuccess(::updateStateAfterLoad)

    private fun showErrorState(e: Throwable) {
        if (synopses.size == 0) {
            stateSubject.onNext(ListState(ListState.Status.ERROR, e))
        } else {
            stateSubject.onNext(ListState(ListState.Status.ERROR_PAGE, e))
        }
    }

    private fun recoverWithEmptyList(it: Throwable): List<Synopsis> {
        logError(it)
        return mutableListOf()
    }

    private fun appendSynopses(list: List<Synopsis>) {
        synchronized(synopses) { synopses.addAll(list) }
    }

    private fun registerSynopsisIds(list: List<Synopsis>) {
        list.forEach { idContainer.updateDescription(it.id, it.uuid) }
    }

    private fun publishSynopses(list: List<Synopsis>) {
        // A copy taken under the lock is pushed, so subscribers never hold the list that is being
        // appended to.
        synopsesSubject.onNext(synchronized(synopses) { synopses.toMutableList() })
    }

    private fun updateStateAfterLoad(list: List<Synopsis>) {
        // After a failed first page the state stays ERROR rather than EMPTY. When items are
        // present, DATA follows at once and replaces an ERROR_PAGE.
        if (synopses.size == 0 && stateSubject.value?.state != ListState.Status.ERROR) {
            stateSubject.onNext(ListState(ListState.Status.EMPTY))
        }
        if (synopses.size != 0) {
            stateSubject.onNext(ListState(ListState.Status.DATA))
        }
    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    private fun resetPaging(unit: Unit) {
        synchronized(synopses) { synopses.clear() }
        pageIndex = 0
    }

    private fun ignoreSynopses(list: List<Synopsis>) {

    }

    companion object

}
