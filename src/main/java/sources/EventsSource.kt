package sources

import filters.EntityFilter
import io.reactivex.Observable
import model.EntityObject

/** Where a list of events comes from and which of them it keeps. */
interface EventsSource {

    fun filter(): EntityFilter

    fun loadEvents(params: Unit): Observable<List<EntityObject>>

    /** Whether the events are the signed-in user's own schedule. */
    fun isOwnSchedule(): Boolean = false
}
