package v6

import io.reactivex.Observable
import io.reactivex.Single
import loading.Generator
import model.EntityObject
import paging.source.LimitOffset
import status.Status

/**
 * Pages a list through [fetcher], one limit/offset request per page. A page shorter than its
 * limit is the last one.
 */
open class LimitOffsetPager(
    private val fetcher: (LimitOffset) -> Single<List<EntityObject>>
) : Generator {
    private var more = true

    override var status: Status = Status.IDLE
        protected set

    override fun generate(page: LimitOffset): Observable<List<EntityObject>> =
        fetcher(page)
            .doOnSubscribe { status = Status.LOADING }
            .doOnSuccess { entities ->
                more = entities.size >= page.limit
                status = Status.LOADED
            }
            .doOnError { status = Status.FAILED }
            .toObservable()

    override fun hasMore(): Boolean = more
}
