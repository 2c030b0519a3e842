package app.eventlist

import cache.CacheKey
import hn.TypeCacheKey
import io.reactivex.Observable
import model.EntityObject
import w6.EntitySource

/** The agenda's events, meetings, contests and sections, loaded from the server on each load. */
class EventsUpdateSource : EntitySource {

    override fun cacheKey(): CacheKey = TypeCacheKey("event")

    override fun load(params: Unit): Observable<List<EntityObject>> = EventsRepository().loadEvents(params)
}
