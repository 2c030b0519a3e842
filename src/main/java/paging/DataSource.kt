package paging

import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import state.LoadState
import status.Status

/**
 * Contract for a list source: loading, paging state, refresh, and targeted removal or update of
 * loaded entities.
 */
interface DataSource {
    fun loadData(scheduler: Scheduler): Observable<List<EntityObject>>?
    val entities: List<EntityObject>?
    fun refresh()
    fun observeChanged(scheduler: Scheduler): Observable<List<EntityObject>>?
    fun observeDeleted(scheduler: Scheduler): Observable<List<EntityObject>>?
    fun removeEntities(info: RemoveFilter)
    fun updateEntities(info: UpdateFilter)
    val status: Status?
    fun hasMore(): Boolean
    fun observeLoadState(): Observable<LoadState>?
}
