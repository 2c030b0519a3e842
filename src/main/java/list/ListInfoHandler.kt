/*
 * Three item adapters (header, items and footer) are chained into one FastAdapter, so list
 * positions run through the header rows first, then the synopsis rows, then the status rows. The
 * header is rebuilt from the held synopsis and the landscape flag. The footer is rebuilt from the
 * four status items and their shown flags after every change to either. A status row appears only
 * when its item has been set and its flag is on, so the flags may be switched before the items
 * arrive.
 */
package list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.component2.Component
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.mikepenz.fastadapter.listeners.EventHook
import footer.ProgressItem
import observable.ObservableModel
import synopsis.LoadMoreItem
import synopsis.Synopsis
import synopsisitem.ConnectionErrorItem
import synopsisitem.EmptyDataInfoItem
import synopsisitem.SynopsisRowItem

/**
 * The rows of the synopsis screen: the shown synopsis's description and likes on top, then the
 * listed synopses, then at most one of each status row (progress, connection error, load more,
 * nothing found) that the owner switches on and off. In landscape only the listed synopses show.
 */
class ListInfoHandler(private val component: Component) {

    /**
     * Holds at most one HeaderItem, and none in landscape or without a synopsis; its count offsets
     * the positions of the synopsis rows.
     */
    private val header = ItemAdapter<GenericItem>()
    private val items = ItemAdapter<GenericItem>()
    private val footer = ItemAdapter<GenericItem>()
    private val adapter = ItemsAdapter().apply { addAdapters(listOf(header, items, footer)) }

    private var synopsis: Synopsis? = null
    private var landscape = false

    private var progressItem: ProgressItem? = null
    private var connectionErrorItem: ConnectionErrorItem? = null
    private var loadMoreItem: LoadMoreItem? = null
    private var emptyDataInfoItem: EmptyDataInfoItem? = null

    /**
     * These flags survive landscape mode: the footer is emptied there, but it is rebuilt from
     * these flags when landscape is turned off.
     */
    private var loading = false
    private var connectionErrorShown = false
    private var loadMoreShown = false
    private var emptyDataInfoShown = false

    /**
     * Counts only the synopsis rows, not the header or status rows.
     */
    val itemsCount: Int get() = items.adapterItemCount

    fun itemsAdapter(): ItemsAdapter = adapter

    fun setSynopsis(synopsis: Synopsis?) {
        this.synopsis = synopsis
        updateHeader()
    }

    /** [liked] has new likes: the header and its row in the list show them. */
    fun updateLikedSynopsis(liked: Synopsis) {
        // The header takes the new synopsis object outright, while the matching list row below is
        // patched in place instead.
        if (synopsis?.id == liked.id) setSynopsis(liked)
        val index = items.adapterItems.indexOfFirst { it is SynopsisRowItem && it.synopsis().id == liked.id }
        if (index >= 0) {
            val row = items.adapterItems[index] as SynopsisRowItem
            row.synopsis().likesCount = liked.likesCount
            row.synopsis().stats = liked.stats
            // Adapter positions span all three adapters, so the row's index is shifted by the
            // header's size: with a header shown and the row at index 3, position 4 is redrawn.
            adapter.notifyAdapterItemChanged(header.adapterItemCount + index)
        }
    }

    fun setLandscapeMode(landscape: Boolean) {
        this.landscape = landscape
        updateHeader()
        updateFooter()
    }

    fun setProgressItem(item: ProgressItem) {
        progressItem = item
        updateFooter()
    }

    fun setConnectionErrorItem(item: ConnectionErrorItem) {
        connectionErrorItem = item
        updateFooter()
    }

    fun setLoadMoreItem(item: LoadMoreItem) {
        loadMoreItem = item
        updateFooter()
    }

    fun setEmptyDataInfoItem(item: EmptyDataInfoItem) {
        emptyDataInfoItem = item
        updateFooter()
    }

    /** Every tap on a row goes to [listener]. */
    fun setOnItemClickListener(listener: (ModelAbstractItem<*, *>) -> Unit) {
        // Returning true consumes every click, even one on a row that is not a ModelAbstractItem
        // and so never reaches the listener.
        adapter.onClickListener = { _, _, item, _ ->
            (item as? ModelAbstractItem<*, *>)?.let(listener)
            true
        }
    }

    /** While loading only the progress row shows below the synopses. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        // Starting a load hides the error, load more and empty rows; ending one leaves them as
        // they were.
        if (loading) {
            connectionErrorShown = false
            loadMoreShown = false
            emptyDataInfoShown = false
        }
        updateFooter()
    }

    fun showLoadMoreItem(show: Boolean) {
        loadMoreShown = show
        updateFooter()
    }

    fun showConnectionErrorItem(show: Boolean) {
        connectionErrorShown = show
        updateFooter()
    }

    fun showEmptyDataInfoItem(show: Boolean) {
        emptyDataInfoShown = show
        updateFooter()
    }

    fun addItems(newItems: List<GenericItem>) {
        items.add(newItems)
        // New rows end the loading state, which removes the progress row.
        loading = false
        updateFooter()
    }

    /** A load failed: the error is reported and the connection error row offers another try. */
    fun handleListError(model: ObservableModel<*>) {
        // The error is logged through the component when the model holds one; the connection error
        // row is shown even when it holds none.
        model.error?.let { component.logException(it, null) }
        loading = false
        connectionErrorShown = true
        updateFooter()
    }

    private fun updateHeader() {
        // In landscape, or with no synopsis, the header adapter is set to an empty list.
        val shown = synopsis?.takeUnless { landscape }
        header.set(listOfNotNull(shown?.let(::HeaderItem)))
    }

    private fun updateFooter() {
        if (landscape) {
            footer.clear()
            return
        }
        // The fixed order of these entries is the order of the status rows on screen.
        footer.set(listOfNotNull(
            progressItem?.takeIf { loading },
            connectionErrorItem?.takeIf { connectionErrorShown },
            loadMoreItem?.takeIf { loadMoreShown },
            emptyDataInfoItem?.takeIf { emptyDataInfoShown },
        ))
    }

    /** The adapter of the rows; an action handler wires buttons inside them. */
    class ItemsAdapter : FastAdapter<GenericItem>() {
        /**
         * Returns the same adapter, so the call can be chained.
         */
        fun withActionHandler(handler: EventHook<GenericItem>): ItemsAdapter = apply { addEventHook(handler) }
    }

    private class HeaderItem(private val synopsis: Synopsis) :
        ModelAbstractItem<Synopsis, HeaderItem.ViewHolder>(synopsis) {

        /**
         * A fixed identifier, whatever the synopsis, so every header item carries the same id; the
         * setter ignores any value given.
         */
        override var identifier: Long
            get() = HEADER_ID
            set(_) {}

        override val type: Int
            get() = HeaderItem::class.java.name.hashCode()

        /**
         * No layout resource is used, because createView builds the view in code.
         */
        override val layoutRes: Int
            get() = 0

        override fun createView(ctx: Context, parent: ViewGroup?): View {
            // This is sixteen density-independent pixels: at density 2.0 it gives 32 px on the
            // sides and top and 16 px at the bottom.
            val padding = (16 * ctx.resources.displayMetrics.density).toInt()
            return LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(padding, padding, padding, padding / 2)
                // The child order here, description then likes, is what ViewHolder reads by index.
                addView(TextView(ctx).apply { textSize = 16f })
                addView(TextView(ctx))
            }
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.description.text = synopsis.description
            holder.likes.text = holder.itemView.context.getString(app.R.string.synopsis_likes_count, synopsis.likesCount)
        }

        override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as LinearLayout)

        class ViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
            val description = root.getChildAt(0) as TextView
            val likes = root.getChildAt(1) as TextView
        }

        private companion object {
            const val HEADER_ID = -2L
        }
    }
}
