/*
 * Pages through events or institutions, reads the current instance, and looks up an event by its
 * code.
 */
package app.saas.events

import io.reactivex.Single
import model.CampuzInstanceInfo
import model.EventInfo

/**
 * Repository for fetching events/institutions.
 */
interface EventRepository {
    fun getEvents(page: Int, pageSize: Int): Single<List<CampuzInstanceInfo>>
    fun getCurrentInstance(): CampuzInstanceInfo?
    fun getEventByCode(code: String): Single<EventInfo>
}
