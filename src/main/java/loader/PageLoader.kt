package loader

import io.reactivex.Observable

/** Loads a list's content: each emission is the whole content [T]. */
interface PageLoader<T> {
    fun loadData(params: Unit): Observable<T>
}
