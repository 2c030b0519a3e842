package adapter

import app.component2.Component
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import footer.FooterRowItem
import items.AddSynopsisItem
import items.EmptyStateItem
import items.SynopsisWithoutPreviewItem
import observable.ObservableModel
import synopsis.LoadMoreItem
import synopsis.Synopsis

/**
 * The rows of a synopsis list: the synopses, then at most one of each status row (connection
 * error, load more, show new synopses, nothing found) that the owner switches on and off.
 */
class SynopsisAdapter(private val component: Component) {

    private val items = ItemAdapter<GenericItem>()
    private val footer = ItemAdapter<GenericItem>()
    val adapter: FastAdapter<GenericItem> = FastAdapter.with(listOf(items, footer))

    private val connectionErrorItem = ConnectionErrorItem()
    private var loadMoreItem: LoadMoreItem? = null
    private var addSynopsisItem: AddSynopsisItem? = null
    private var emptyStateItem: EmptyStateItem? = null

    private var connectionErrorShown = false
    private var loadMoreShown = false
    private var addSynopsisShown = false
    private var emptyStateShown = false

    /** Whether the screen is in landscape, where the player covers the list. */
    var isLandscape = false

    fun setLoadMoreItem(item: LoadMoreItem) {
        loadMoreItem = item
        updateFooter()
    }

    fun setAddSynopsisItem(item: AddSynopsisItem) {
        addSynopsisItem = item
        updateFooter()
    }

    fun setEmptyStateItem(item: EmptyStateItem) {
        emptyStateItem = item
        updateFooter()
    }

    /** Every tap on a row goes to [listener]. */
    fun setOnItemClickListener(listener: (GenericItem) -> Unit) {
        adapter.onClickListener = { _, _, item, _ ->
            listener(item)
            true
        }
    }

    fun showLoadMoreItem(show: Boolean) {
        loadMoreShown = show
        updateFooter()
    }

    fun showConnectionErrorItem(show: Boolean) {
        connectionErrorShown = show
        updateFooter()
    }

    /**
     * A page arrived: its rows go below the others; the list then offers the newer synopses, or
     * says it has none.
     */
    fun addItems(newItems: List<GenericItem>) {
        items.add(newItems)
        val empty = items.adapterItemCount == 0
        emptyStateShown = empty
        addSynopsisShown = !empty
        updateFooter()
    }

    /** A load failed: the error is reported, and the connection error and load-more rows offer a retry. */
    fun handleListError(model: ObservableModel<*>) {
        model.error?.let { component.logException(it, null) }
        connectionErrorShown = true
        loadMoreShown = true
        updateFooter()
    }

    /** Puts [synopsis] in place of the row of the same synopsis, if the list has it. */
    fun updateItem(synopsis: Synopsis) {
        val index = items.adapterItems.indexOfFirst {
            it is SynopsisWithoutPreviewItem && it.synopsis.id == synopsis.id
        }
        if (index < 0) return
        val item = items.adapterItems[index] as SynopsisWithoutPreviewItem
        items[index] = item.withSynopsis(synopsis)
    }

    /** [synopsis] was liked; its row shows the new likes. */
    fun likeItem(synopsis: Synopsis) {
        updateItem(synopsis)
    }

    /** Empties the list and hides every status row. */
    fun reset() {
        items.clear()
        connectionErrorShown = false
        loadMoreShown = false
        addSynopsisShown = false
        emptyStateShown = false
        updateFooter()
    }

    private fun updateFooter() {
        footer.set(listOfNotNull(
            connectionErrorItem.takeIf { connectionErrorShown },
            loadMoreItem?.takeIf { loadMoreShown },
            addSynopsisItem?.takeIf { addSynopsisShown },
            emptyStateItem?.takeIf { emptyStateShown },
        ))
    }

    private class ConnectionErrorItem : FooterRowItem(app.R.string.synopsis_list_connection_error, false, null)
}
