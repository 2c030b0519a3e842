package loading

import io.reactivex.Observable
import model.EntityObject
import paging.source.LimitOffset
import status.Status

/** Produces a list's entities one page at a time. */
interface Generator {
    /** The entities of the requested page. */
    fun generate(page: LimitOffset): Observable<List<EntityObject>>

    /** Whether pages after the last generated one may hold more entities. */
    fun hasMore(): Boolean

    val status: Status
}
