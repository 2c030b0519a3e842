package state

import model.EntityObject
import paging.DataSource

/**
 * The loading states of a list: what its data source is doing and what the list shows.
 */
sealed class LoadState {

    /** Loading is under way; the list shows its progress bar. */
    open class Progress : LoadState()

    /** The user asked for fresh data; the list shows its pull-to-refresh spinner. */
    open class Refreshing : LoadState()

    /** Data came from the source. */
    open class Data(val result: Result) : LoadState()

    /** The list shows a placeholder instead of its items. */
    object Placeholder : LoadState()

    /** The first page is loading. */
    object LOADING : Progress()

    /** A further page is loading. */
    object LOAD_MORE : Progress()

    object REFRESHING : Refreshing()

    /** The source holds new data; a refresh can be asked for from the empty view. */
    class DATA_READY(source: DataSource) : Data(Result(source.entities.orEmpty().toList(), true))

    /** The data turned into list items is ready to be shown. */
    class ITEMS_READY(val data: Items) : LoadState()

    /** The entities a load produced, and whether the user can load them again. */
    class Result(val entities: List<EntityObject>, val isRefresh: Boolean)

    /** The entities behind the items a list shows. */
    interface Items {
        val entities: List<EntityObject>
    }
}
