package paging.source

import app.source.SourceKey
import io.reactivex.Single
import model.EntityObject

/**
 * A remote list's entities, one limit/offset page per request through [dataSource]. A source that
 * does not support paging is asked for its first page only.
 */
abstract class EntitySource(
    private val dataSource: (LimitOffset) -> Single<List<EntityObject>>
) {
    abstract fun getSourceKey(): SourceKey

    open fun supportsPaging(): Boolean = false

    fun load(page: LimitOffset): Single<List<EntityObject>> =
        if (supportsPaging() || page.offset == 0) dataSource(page) else Single.just(emptyList())
}
