package paging

import io.reactivex.Observable
import model.EntityObject

/**
 * Loads a list's entities for params [P]; [isSinglePage] tells that one load gives the whole list.
 * (loader.PageLoader is another type: there the type argument is the loaded content.)
 */
interface PageLoader<P> {
    fun load(params: P): Observable<List<EntityObject>>

    fun isSinglePage(): Boolean = false
}
