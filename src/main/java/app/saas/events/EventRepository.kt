package app.saas.events

import h30.y_2
import model.CampuzInstanceInfo
import model.EventInfo

/**
 * Repository for fetching events/institutions.
 */
interface EventRepository {
    fun getEvents(page: Int, pageSize: Int): y_2<List<CampuzInstanceInfo>>
    /**
     * May be null, so callers must handle having no current instance.
     */
    fun getCurrentInstance(): CampuzInstanceInfo?
    fun getEventByCode(code: String): y_2<EventInfo>
}
