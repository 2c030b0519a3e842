/*
 * Loads a paged list through the subclass's fetchPage. The first load starts in init, with an
 * offset equal to the number of items already held. Every outcome, failures included, is pushed to
 * dataLoaded as a LoadResult. Only items from successful pages are added to items.
 */
package app.zalvero

import app.component2.Component
import app.response.ListResponse
import app.result.LoadResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

abstract class PagedListModel<Model>(component: Component, private val pageSize: Int = 10) {

    companion object

    /**
     * A BehaviorSubject replays the latest result, so a subscriber that arrives after the load
     * still receives it.
     */
    private val onDataLoaded = BehaviorSubject.create<LoadResult<ListResponse<Model>>>()

    private val items = ArrayList<Model>()

    private var currentPage = -1

    val dataLoaded: Observable<LoadResult<ListResponse<Model>>>
        get() = onDataLoaded.hide()

    init {
        loadNextPage()
    }

    private fun loadNextPage() {
        // The offset is items.size, which is 0 on the call from init.
        fetchPage(pageSize, items.size)
                .map { response ->
                    if (response.error == null) {
                        currentPage = response.count
                        LoadResult(response)
                    } else {
                        // A response that carries an error becomes a failed LoadResult that still
                        // holds the response.
                        LoadResult<ListResponse<Model>>(RuntimeException(response.error.message), response)
                    }
                }.subscribe(
                    { result ->
                        onDataLoaded.onNext(result)
                        // Items are added after subscribers have been notified of the result.
                        if (result.isSuccess) {
                            items.addAll(result.data.getItems())
                        }
                    },
                    { error ->
                        ErrorReporter.report(error)
                        // Stream errors are reported and turned into a failed result with an empty
                        // ListResponse, so the subject itself never receives onError.
                        onDataLoaded.onNext(LoadResult(error, ListResponse()))
                    }
                )
    }


    abstract fun fetchPage(pageSize: Int, offset: Int): Single<ListResponse<Model>>
}
