package r1

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Loads a list through [fetch] (page number from 0) and reports each load to the [callback]:
 * loading, then the items or an empty list or the error, then idle.
 */
class Pager<T> private constructor(
    private val fetch: (Int) -> Single<List<T>>,
    private val callback: Callback<T>
) {

    interface Callback<T> {
        fun onIdle(wasForRefresh: Boolean)
        fun onLoading(wasForRefresh: Boolean)
        fun onSuccess(wasForRefresh: Boolean, data: List<T>)
        fun onEmpty(wasForRefresh: Boolean)
        fun onError(wasForRefresh: Boolean, throwable: Throwable)
    }

    private var request: Disposable? = null

    /** Drops a running load and loads the first page again. */
    fun reload() {
        request?.dispose()
        callback.onLoading(true)
        request = fetch(0).subscribe(
            { page ->
                if (page.isEmpty()) callback.onEmpty(true) else callback.onSuccess(true, page)
                callback.onIdle(true)
            },
            { throwable ->
                callback.onError(true, throwable)
                callback.onIdle(true)
            }
        )
    }

    fun dispose() {
        request?.dispose()
        request = null
    }

    companion object {
        fun <T> create(fetch: (Int) -> Single<List<T>>, callback: Callback<T>): Pager<T> =
            Pager(fetch, callback)
    }
}
