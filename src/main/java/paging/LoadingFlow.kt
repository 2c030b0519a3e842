package paging

import io.reactivex.Observable
import loading.LoadingSource
import loading.SourceLoadingFlow
import q6.BaseComponent as ListComponent

/**
 * The data source a list screen builds in `createLoadingFlow`: it loads the screen's entities and
 * reloads them on the screen's refresh triggers.
 */
interface LoadingFlow : DataSource {

    companion object {
        /** Loads the list from [source], again on each of the list's refresh triggers. */
        fun create(
            list: ListComponent,
            refreshTrigger: Observable<Unit>? = list.refreshTriggers(),
            source: LoadingSource
        ): LoadingFlow = SourceLoadingFlow(list, refreshTrigger, source)
    }
}
