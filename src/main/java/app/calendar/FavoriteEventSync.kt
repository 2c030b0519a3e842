/*
 * Adds an entity to the user's schedule on the server through ApiManager, or removes it, but only
 * in the async form; the blocking methods always return false. A request is made only for entities
 * of type "event" and a non-zero user id. Before each call, any disposable tracked under the
 * entity's tag is disposed. Once the returned Single succeeds, fails or is disposed, the tag is
 * cleared from the tagged map inherited from RxTrackableImpl.
 */
package app.calendar

import app.core.userManager
import app.zalvero.api.ApiManager
import app.core.UserSessionManager
import app.AppInstance
import network.throwErrorsIfExists
import rx.RxTrackable
import rx.RxTrackableImpl
import model.EntityObject
import io.reactivex.Single
import timber.log.Timber

class FavoriteEventSync private constructor(
    private val apiService: ApiManager,
    private val userSession: UserSessionManager
) : EventSync, RxTrackable by RxTrackableImpl() {

    override fun deleteFromCalendar(e: EntityObject): Boolean = false

    override fun createOrUpdateInCalendarAsync(e: EntityObject): Single<Boolean> {
        val type = e.type
        // Runs when the method is called, not on subscription, so a still-tracked request for the
        // same entity is cancelled even if the new Single is never subscribed.
        disposeFavoriteTag(e)

        return if (type == "event") {
            addEventOnMySchedule(userSession.userId, e.id)
        } else {
            Single.just(false)
        }.doFinally { removeFavoriteTagAfterAdd(this, e) }
    }

    override fun createOrUpdateInCalendarSync(e: EntityObject): Boolean = false

    override fun deleteFromCalendarAsync(e: EntityObject): Single<Boolean> {
        val type = e.type
        disposeFavoriteTag(e)
        return if (type == "event") {
            removeFromSchedule(userSession.userId, e.id)
        } else {
            Single.just(false)
        }.doFinally { removeFavoriteTagAfterRemove(this, e) }
    }

    private fun addEventOnMySchedule(userId: Int, eventId: Int): Single<Boolean> {
        // A user id of 0 gets false without calling the server.
        return if (userId == 0) {
            Single.just(false)
        } else {
            // A response that gets through throwErrorsIfExists is logged and mapped to true.
            apiService.addEventToMySchedule(eventId)
                .throwErrorsIfExists()
                .doOnSuccess { logAddedToSchedule(eventId) }
                .map { true }
        }
    }

    private fun removeFromSchedule(userId: Int, eventId: Int): Single<Boolean> {
        if (userId == 0) return Single.just(false)
        return apiService.removeEventFromMySchedule(eventId)
            .throwErrorsIfExists()
            .map { true }
    }

    // Отменяет ещё не завершённый запрос, помеченный тегом этого события
    private fun disposeFavoriteTag(e: EntityObject): Boolean {
        val tag = createTagFor(e)
        // Returns true only when a disposable was stored under the tag, which is then disposed and
        // removed from the map.
        return taggedDisposables[tag]
            ?.let {
                it.dispose()
                taggedDisposables.remove(tag)
                true
            }
            ?: false
    }

    private fun removeFavoriteTagAfterAdd(sync: FavoriteEventSync, e: EntityObject) {
        sync.taggedDisposables.remove(sync.createTagFor(e))
    }

    private fun removeFavoriteTagAfterRemove(sync: FavoriteEventSync, e: EntityObject) {
        sync.taggedDisposables.remove(sync.createTagFor(e))
    }

    /**
     * For example, type "event" and id 5 give "favorite_tag_event_5". Add and remove share this
     * tag, so each cancels the other's tracked request.
     */
    private fun createTagFor(e: EntityObject) = "favorite_tag_${e.type}_${e.id}"

    companion object {
        private fun logAddedToSchedule(eventId: Int) {
            Timber.d("$eventId успешно добавлен в расписание на сервере")
        }

        fun create(appInstance: AppInstance): FavoriteEventSync {
            return FavoriteEventSync(
                apiService = appInstance.api,
                userSession = appInstance.userManager
            )
        }
    }
}
