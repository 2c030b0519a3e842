package app.myschedule

import model.EntityObject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

/**
 * Live updates when user changes a favorite status.
 * Favorite updater update the my schedule when user favorites as event.
 * Event favorite status changed will be triggered when user (un)favorite event.
 */
object FavoriteUpdates {

    private val favoriteUpdaterTrigger = BehaviorSubject.create<Unit>()

    private val onEventFavoriteStatusChanged = BehaviorSubject.create<EntityObject>()

    /**
     * Emits one update as soon as the object is first accessed.
     */
    init {
        triggerFavoriteUpdate()
    }

    fun notifyEventFavoriteChanged(event: EntityObject) {
        onEventFavoriteStatusChanged.onNext(event)
    }

    /**
     * hide() exposes only the Observable side, so callers cannot push values into the subject.
     */
    fun getOnEventFavoriteStatusChanged(): Observable<EntityObject> {
        return onEventFavoriteStatusChanged.hide()
    }

    /**
     * Same as above: subscribers can listen but cannot emit.
     */
    fun getFavoriteUpdaterTrigger(): Observable<Unit> {
        return favoriteUpdaterTrigger.hide()
    }

    fun triggerFavoriteUpdate() {
        favoriteUpdaterTrigger.onNext(Unit)
    }
}
