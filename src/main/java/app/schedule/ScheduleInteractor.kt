/*
 * Keeps the user's schedule in step between the server and a local queue of pending favorites.
 * When a signed-in user appears, onUserChanged merges the anonymous and per-user pending entries
 * and loads the server schedule. It tags the server items as favorites locally, drops pending
 * entries the server already has, and posts each remaining one; each success removes that entry
 * from the queue. Any failed or anonymous post puts the event back into the queue. On the reading
 * side, getMeetingsAndEvents returns sorted meetings, then sorted events, then registered
 * contests, all flagged as favorites, and subscriptions are tracked through addDisposable.
 */
package app.schedule

import base.AuthResponse
import biz.i20.campuzcore.network.exception.UserIsNotLoggedInException
import app.ticket.Registration as Contest
import model.EntityObject
import favorites.isFavorite
import favorites.setEventTag
import app.interactor.ContestInteractor
import io.reactivex.Observable
import io.reactivex.Single
import pending.LocalFavorites
import pending.PendingEvent
import app.zalvero.api.ApiManager
import rx.RxTrackable
import rx.RxTrackableImpl
import network.throwErrorsIfExists
import app.AppInstance
import app.common.InstanceHolder
import data.sorting.SortFactory
import data.sorting.SortSpec
import timber.log.Timber

/** Интерактор для управления МОИМ расписанием с двух этажей: Сервер и Локальная БД. */
class ScheduleInteractor(zalveroInstance: AppInstance) : RxTrackable by RxTrackableImpl() {

    /**
     * Used only for posting events; loading the schedule goes through scheduleAssembler.
     */
    private val api: ApiManager = zalveroInstance.api

    init {
        // Property initializers and init blocks run in declaration order, so ensureInitialized
        // runs before scheduleAssembler below is constructed.
        zalveroInstance.ensureInitialized()
    }

    private val scheduleAssembler: ScheduleLoader = ScheduleLoader(zalveroInstance)

    /** Если изменился пользователь значит нужно зарегистрировать на сервере Pending ивенты из расписания */
    fun onUserChanged(userId: Int) {

        Timber.d("Пользователь изменился, необходимо зарегистрировать на сервере Pending ивенты из расписания")

        // Id 0 stands for the anonymous user, so its pending entries stay queued until a real user
        // id arrives.
        if (userId == 0) {
            Timber.d("Отмена, пользователь - аноним. Продолжить накапливать Pending ивенты")
            return
        }

        // Captured once so that doFinally can log the count from before syncing next to the count
        // after it.
        val pendingEvents = getPendingForUser(userId)

        // When nothing is pending, the server round trip is skipped entirely.
        if (!pendingEvents.favorites.isEmpty()) {
            Timber.d("Начать регистрировать на сервере ${pendingEvents.favorites.size} Pending ивентов")

            // The order matters: server items are tagged locally first, then the same schedule is
            // used to drop pending entries, so only events the server lacks are posted.
            scheduleAssembler.getMyScheduleFromServer()
                    .doOnSuccess(::fetchFavoritesFromServerToLocal)
                    .map { checkLocalPending(userId, it) }
                    .map(LocalFavorites::favorites)
                    .flatMapObservable { reallyPending ->
                        if (reallyPending.isEmpty()) {
                            Timber.d("Отмена, все Pending ивенты уже зарегистрированы на сервере")
                            Observable.empty<PendingEvent>()
                        } else {
                            Timber.d("После проверки на наличие Pending ивентов на сервере осталось ${reallyPending.size} ивентов")
                            Observable.fromIterable(reallyPending)
                        }
                    }
                    .flatMapMaybe { addPendingOnServer(userId, it).toMaybe().onErrorComplete() }
                    .doFinally { onPendingEventsResolved(userId, pendingEvents) }
                    .subscribe({}, Timber::e)
                    .addDisposable()
        } else Timber.d("Отмена, все Pending ивенты уже зарегистрированы на сервере")
    }

    private fun getPendingForUser(userId: Int): LocalFavorites {

        val anonymousPending = LocalFavorites.anonymousPending()
        Timber.d("Найдено ${anonymousPending.favorites.size} анонимных пендингов")

        val pendingForUser = LocalFavorites.forUser(userId)
        Timber.d("Найдено ${pendingForUser.favorites.size} пендингов для юзера $userId")

        // Anonymous entries are folded into the user's own set, so a guest's favorites carry over
        // after login.
        pendingForUser.merge(anonymousPending)
        Timber.d("Склеить их и получить ${pendingForUser.favorites.size} Pending ивентов для юзера $userId")

        return pendingForUser
    }

    private fun checkLocalPending(userId: Int, schedule: List<EntityObject>): LocalFavorites {

        Timber.d("Начать проверку наличия Pending ивентов на сервере")

        // Проверить не добавлены ли ивенты на сервере
        val pendingEvents = LocalFavorites.forUser(userId)
        // An entry is dropped only if the schedule has the same id with the same type; for
        // example, pending {5 EVENT, 7 EVENT} against a schedule holding event 5 leaves {7};
        // toHashSet also removes duplicates.
        val favorites = pendingEvents.favorites
                .filterNot { pending -> schedule.any { it.id == pending.id && it.typeIs(pending.type) } }
                .toHashSet()
        // The collection is refilled in place and then saved, so the stored queue keeps only what
        // the server lacks.
        pendingEvents.favorites.clear()
        pendingEvents.favorites.addAll(favorites)
        pendingEvents.save()

        return pendingEvents
    }

    /** Перенести избранное из расписания с сервера в локальные данные */
    private fun fetchFavoritesFromServerToLocal(schedule: List<EntityObject>) {
        // Marks every item from the server schedule as a favorite in local data.
        schedule.forEach { setEventTag(it, true) }
    }

    /** Зарегистрировать ИЗБРАННЫЙ ивент */
    private fun addPendingOnServer(userId: Int, pendingEvent: PendingEvent): Single<AuthResponse> {
        // A success removes the entry from the queue, while a failure re-adds it through
        // addToMyScheduleOnServer's doOnError.
        return addToMyScheduleOnServer(userId, pendingEvent.id)
                .doOnSuccess {
                    Timber.d("Pending id=${pendingEvent.id} зарегистрирован на сервере")
                    removePendingEvent(userId, pendingEvent.id)
                }
    }

    private fun onPendingEventsResolved(userId: Int, pendingEvents: LocalFavorites) {
        val newPendingEvents = LocalFavorites.forUser(userId)
        Timber.d("Закончили регистрировать Pending для $userId. Было ${pendingEvents.favorites.size}, а стало ${newPendingEvents.favorites.size}")
    }


    /** Зарегистрировать ивент на сервере.
     * @param userId если == 0 (аноним) или запрос не удался, ивент записывается в пендинги
     * @param eventId событие для регистрации
     * */
    private fun addToMyScheduleOnServer(userId: Int, eventId: Int): Single<AuthResponse> {
        // For the anonymous user no request is made; the immediate error sends the event straight
        // into the pending queue.
        val single = if (userId == 0) Single.error<AuthResponse>(UserIsNotLoggedInException()) else api.addEventToMySchedule(eventId)
        return single
                .throwErrorsIfExists()
                .doOnError { registerPendingEvent(userId, eventId) }
                .doOnSuccess { Timber.d("$eventId успешно добавлен в расписание на сервере") }
    }

    /** Зарегистрировать ивент на сервере в ОЧЕРЕДИ на регистрацию
     * Записываем новый избранный Pending */
    private fun registerPendingEvent(userId: Int, eventId: Int) {
        Timber.d("Не удалось добавить ивент $eventId на сервере, записать в пендинг")
        val pendingEvents = LocalFavorites.forUser(userId)
        // Saves only when add reports that the entry was new, so a repeated failure does not write
        // again.
        if (pendingEvents.add(eventId, EntityObject.EVENT))
            pendingEvents.save()
    }

    /** Удалить событие из ОЧЕРЕДИ пендингов */
    private fun removePendingEvent(userId: Int, eventId: Int) {
        Timber.d("Удалить $eventId из пендингов")
        val pendingEvents = LocalFavorites.forUser(userId)
        // Saves only when something was actually removed.
        if (pendingEvents.remove(eventId, EntityObject.EVENT))
            pendingEvents.save()
    }

    /** Расписание пользователя */
    fun getMySchedule(): Single<List<EntityObject>> = scheduleAssembler.getSchedule()

    /** Получить мои встречи и затем свои события.
     * Выставляет всем `favorite = true` */
    fun getMeetingsAndEvents(): Single<List<EntityObject>> {
        // Meetings come first, then events, each ordered by start date; items of any other type
        // are left out.
        fun sortFavorites(sorter: SortSpec, favorites: List<EntityObject>): List<EntityObject> {
            val meetings = favorites.filter { it.typeIs(EntityObject.MEETING) }.sortedWith(sorter)
            val otherEvents = favorites.filter { it.typeIs(EntityObject.EVENT) }.sortedWith(sorter)
            return meetings + otherEvents
        }

        fun concat(t1: List<EntityObject>, t2: List<EntityObject>) = t1 + t2

        // map is used only for its side effect: it sets isFavorite on each object of the emitted
        // list, and the mapped result is discarded.
        fun markFavorites(schedule: List<EntityObject>) = schedule.map { it.isFavorite = true }

        val sorter = SortFactory.dateStartSort()
        return getMySchedule()
                .map { sortFavorites(sorter, it) }
                .let { meetingsAndEvents -> Single.zip(meetingsAndEvents, getContests(), ::concat) }
                .doOnSuccess(::markFavorites)
    }

    /** Конкурсы, на которые пользователь зарегистрирован */
    fun getContests(): Single<List<EntityObject>> {
        // Wraps each entity as a Contest, keeps only REGISTERED ones, and returns the underlying
        // entities.
        fun mapContests(rawContests: List<EntityObject>) = rawContests
                .map(::Contest)
                .filter { it.status == Contest.RegistrationStatus.REGISTERED }
                .map { it.entity }

        return ContestInteractor.getInstance().justLoadContests()
                .map(::mapContests)
    }

    /**
     * Exposes a shared access point whose instances are built from an AppInstance by this lambda.
     */
    companion object : InstanceHolder<ScheduleInteractor>({ ScheduleInteractor(it) })
}
