package app.loader

import app.data.key.DataKey
import io.reactivex.Observable
import model.EntityObject

/** Loads a list's entities: each emission is the whole list. */
interface ListLoader {
    fun dataKey(): DataKey

    fun load(params: Unit): Observable<List<EntityObject>>

    /** Whether the entities come from the server rather than the device. */
    fun isRemote(): Boolean = false
}
