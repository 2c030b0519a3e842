package paging

import loader.PageLoader
import model.EntityObject
import q6.BaseComponent

object PagingBuilder {
    /** A source for [list] that loads its entities whole through [loader], again on each refresh. */
    fun create(list: BaseComponent, loader: PageLoader<List<EntityObject>>): DataSource =
        EntityDataSource(list, list.refreshTriggers()) { loader.loadData(Unit) }
}
