package loading

import entitytypes.EntityTypeSet
import io.reactivex.Observable
import model.EntityObject

/** A list's entities from one place: each emission of [load] is the whole list. */
interface LoadingSource {
    /** The entity types the list holds; loaded entities of other types are left out. */
    fun entityTypes(): EntityTypeSet

    fun load(params: Unit): Observable<List<EntityObject>>

    /** A disabled source gives an empty list without loading. */
    fun isEnabled(): Boolean
}
