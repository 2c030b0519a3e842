package app.zalvero

import app.component2.Component
import app.response.ListResponse
import app.result.LoadResult
import h30.r_2
import h30.y_2
import i40.a_2

abstract class PagedListModel<Model>(component: Component, private val pageSize: Int = 10) {

    companion object

    private val onDataLoaded = a_2.t1<LoadResult<ListResponse<Model>>>()

    private val items = ArrayList<Model>()

    private var currentPage = -1

    val dataLoaded: r_2<LoadResult<ListResponse<Model>>>
        get() = onDataLoaded.i0()

    init {
        // fetchPage is called here, before subclass properties are initialised, so it must not
        // rely on them.
        loadNextPage()
    }

    private fun loadNextPage() {
        // The offset is the number of items stored so far; for example, it is 10 after one full
        // page of 10.
        fetchPage(pageSize, items.size)
                .v { response ->
                    if (response.error == null) {
                        currentPage = response.count
                        LoadResult(response)
                    } else {
                        // A server error still emits a result that carries both the error and the
                        // response.
                        LoadResult<ListResponse<Model>>(RuntimeException(response.error.message), response)
                    }
                }.G(
                    { result ->
                        onDataLoaded.d(result)
                        // Only successful pages are appended, so a failed page does not advance
                        // the offset.
                        if (result.isSuccess) {
                            items.addAll(result.data.items)
                        }
                    },
                    { error ->
                        ErrorReporter.report(error)
                    }
                )
    }


    abstract fun fetchPage(pageSize: Int, offset: Int): y_2<ListResponse<Model>>
}
