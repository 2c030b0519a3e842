package listing

import app.sorting.EntitySorter
import data.DataSource as EntityLoader
import io.reactivex.Observable
import model.EntityObject
import paging.DataSource
import paging.EntityDataSource
import paging.LoadingFlow
import q6.BaseComponent

/**
 * A list's whole entity list from one loader, sorted by the list's sorter and narrowed by the
 * list's run-time filters; it reloads on the list's refresh triggers.
 */
class ListController private constructor(source: EntityDataSource) : LoadingFlow, DataSource by source {

    companion object {
        fun create(list: BaseComponent, loader: EntityLoader<Unit>, sorter: EntitySorter): ListController {
            val load: () -> Observable<List<EntityObject>> = {
                sorter.sortEntities(loader.toObservable(Unit))
                    .map { entities -> entities.filter { e -> list.activeFilters.all { it.accepts(e) } } }
            }
            return ListController(EntityDataSource(list, list.refreshTriggers(), load))
        }
    }
}
