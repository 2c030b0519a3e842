package app.core

import events.UserEvents
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Publishes [UserEvents] to whoever observes them at the time; nothing is replayed.
 */
object UserEventDispatcher {

    private val events: PublishSubject<UserEvents> = PublishSubject.create()

    fun dispatch(event: UserEvents) {
        events.onNext(event)
    }

    fun observe(): Observable<UserEvents> = events.hide()
}
