package paging

import app.generator.Generator
import q6.BaseComponent as ListComponent

/** Data sources of list screens. */
object PagingFlow {

    /**
     * The whole list that [source] generates, loaded again on each of the [list]'s refresh
     * triggers.
     */
    fun create(list: ListComponent, source: Generator<Unit>): DataSource =
        EntityDataSource(list, list.refreshTriggers()) { source.generate(Unit) }
}
