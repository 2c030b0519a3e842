package app.selection

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The event bus of one picker: what is posted reaches the observers of its type. */
class SelectionEvents {

    private val events = PublishSubject.create<Any>()

    fun post(event: Any) {
        events.onNext(event)
    }

    fun <T : Any> observe(type: Class<T>): Observable<T> = events.ofType(type)
}
