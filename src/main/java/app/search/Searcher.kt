package app.search

import io.reactivex.Observable

/** Runs searches by params of type [P] and publishes each result of type [R]. */
interface Searcher<P, R> {

    fun search(params: P)

    fun onSearchResultUpdated(): Observable<R>
}
