/*
 * Loads agenda entities from the API for a date range and turns sessions, meetings, workshops and
 * sections into EntityObject lists. loadEvents first gets the range from getDateRange and requests
 * it. On success it runs clearBeforeParse, which drops the stored entities of the four agenda
 * types, and then parseResult. The single result is then emitted as an Observable. The range is
 * either a year centred on now, behind a feature flag, or the span from the earliest to the latest
 * stored date.
 */
package app.eventlist

import app.zalvero.api.ApiManager
import app.response.AgendaResponse
import features.FeatureFlags
import data.DataSource
import io.reactivex.Observable
import mapping.EventMapper
import org.threeten.bp.ZonedDateTime
import model.EntityObject
import settings.SettingsManager
import query.ParamsBuilder

class EventsRepository : DataSource<Unit> {

    private val dateStore = SettingsManager.getInstance()
    private val api = ApiManager.getInstance()
    private val eventMapper = EventMapper.getInstance()

    // Clears the stored entities of every agenda type before the new data is parsed
    private fun clearBeforeParse(){
        ParamsBuilder().apply {
            clear("event")
            clear("meeting")
            clear("contest")
            clear("section")
        }
    }

    // Falls back to an unbounded range when no dates are stored
    private fun getDateRange(): Pair<Long, Long> {
        // With the flag on, the stored dates are ignored and the range is six months either side
        // of the current time, in epoch seconds.
        val startEnd = if(FeatureFlags.isEnabled("showYearEventOnProgram")) {
            val rs = ZonedDateTime.now()
            val start = rs.minusMonths(6).toEpochSecond()
            val end = rs.plusMonths(6).toEpochSecond()
            start to end
        } else {
            val global = dateStore.dates
            val start= global.minByOrNull { it }
                    ?: Long.MIN_VALUE
            val end = global.maxByOrNull { it } ?: Long.MAX_VALUE
            start to end
        }

        return startEnd
    }

    private fun parseResult(agenda: AgendaResponse.AgendaData): List<EntityObject>{
        // Workshops are tagged "contest", which is the same key clearBeforeParse clears, so the
        // tags here and there must stay in step.
        val entities = eventMapper.mapEntities(agenda.sessions, "event") +
                eventMapper.mapEntities(agenda.meetings, "meeting") +
                eventMapper.mapEntities(agenda.workshops, "contest") +
                eventMapper.mapEntities(agenda.sections, "section")
        return entities.map { EntityObject(it)}
    }

    override fun loadEvents(params: Unit): Observable<List<EntityObject>>{
        val (start, end) = getDateRange()

        return api.getEventsList(
            start,
            end
        ).doOnSuccess {
            // This runs only when the request succeeds, so a failed request leaves the previously
            // stored entities in place.
            clearBeforeParse()
        }.map {
            // A response without data is parsed as a default AgendaData instead of failing.
            parseResult(it.data ?: AgendaResponse.AgendaData())
        }.toObservable()
    }
    override fun isRemoteEnabled(): Boolean {
        return true
    }
}
