package data

import io.reactivex.Observable
import model.EntityObject
import types.TypeSelector

/**
 * A list's entities loaded for params of type [P]: each emission is the whole list.
 *
 * [loadEvents] and [toObservable] are the same load under two names; an implementation overrides
 * one of them (each falls back to the other).
 */
interface DataSource<P> {

    fun loadEvents(params: P): Observable<List<EntityObject>> = toObservable(params)

    fun toObservable(params: P): Observable<List<EntityObject>> = loadEvents(params)

    /** Whether this source asks the server; a local-only source answers false. */
    fun isRemoteEnabled(): Boolean = false

    /** The entity types this source gives; null when it gives any. */
    fun types(): TypeSelector? = null
}
