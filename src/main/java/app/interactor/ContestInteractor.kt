package app.interactor

import app.ticket.Registration
import app.zalvero.api.ApiManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mapping.EventMapper
import model.EntityObject
import network.mapErrorsToNetworkException
import timber.log.Timber

/**
 * Contest registration for the current instance: loads contests from the server, registers and
 * unregisters the user, and carries the unregister confirmation from the dialog to the screen.
 */
class ContestInteractor private constructor() {

    private val loaded = PublishSubject.create<Registration>()
    private val unregisterRequests = PublishSubject.create<Unit>()

    /** All contests of the instance, as stored entities. */
    fun justLoadContests(): Single<List<EntityObject>> {
        return ApiManager.getInstance().getContestList()
            .mapErrorsToNetworkException()
            .map { response -> EventMapper.instance.parseEntitiesOutside(response.data, "contest").map(::EntityObject) }
    }

    /** Each version of this contest that [load] brings. */
    fun getContest(contest: Registration): Observable<Registration> {
        return loaded.filter { it.id == contest.id }
    }

    /** Loads the contests and emits this one to [getContest]; a contest not listed emits nothing. */
    fun load(contest: Registration) {
        justLoadContests()
            .subscribeOn(Schedulers.io())
            .subscribe({ contests ->
                contests.firstOrNull { it.id == contest.id }?.let { loaded.onNext(Registration(it)) }
            }, Timber::e)
    }

    /** Registers the user; the answer's contest is emitted to [getContest] as well. */
    fun register(contest: Registration): Single<Registration> {
        return ApiManager.getInstance().contestRegister(contest.id)
            .mapErrorsToNetworkException()
            .map { toRegistration(contest, it.data) }
            .doOnSuccess { loaded.onNext(it) }
    }

    fun unregister(contest: Registration): Single<Registration> {
        return ApiManager.getInstance().contestUnregister(contest.id)
            .mapErrorsToNetworkException()
            .map { toRegistration(contest, it.data) }
            .doOnSuccess { loaded.onNext(it) }
    }

    /** Asks the contest screen to unregister; it answers through [onContestUnregisterRequest]. */
    fun requestUnregister() {
        unregisterRequests.onNext(Unit)
    }

    fun onContestUnregisterRequest(): Observable<Unit> = unregisterRequests.hide()

    private fun toRegistration(contest: Registration, json: Any?): Registration {
        val record = if (json == null) null else EventMapper.instance.parse("contest", json)
        return if (record == null) contest else Registration(EntityObject(record))
    }

    companion object {
        private val instance = ContestInteractor()

        fun instance(): ContestInteractor = instance

        fun getInstance(): ContestInteractor = instance
    }
}
