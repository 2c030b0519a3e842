/*
 * Connects a user search list to a shared selection model. On bind it lists all stored users, then
 * filters them again on each SearchQueryEvent from the selection's event stream. A user matches
 * when the display name contains the query, ignoring case, and results are sorted by that name. A
 * tap writes the new state to the selection model and redraws only the tapped row. The trackable
 * holds the subscription so it can be disposed.
 */
package app.results

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.events.SearchQueryEvent
import app.items.EntityItem
import app.selection.SelectionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.RxTrackable
import store.EntityStore
import timber.log.Timber
import users.UserNames

/**
 * Shows the users whose name holds the picker's search text, each with its selected mark; a tap
 * toggles the mark when [selectable], and the ready button calls [onReady].
 */
class ResultsPresenter(
    private val trackable: RxTrackable,
    private val selection: SelectionModel,
    private val selectable: Boolean,
    private val onReady: () -> Unit
) {

    private val adapter = ResultsAdapter()

    /** Binds the result area: its list (R.id.result_list) and ready button (R.id.ready). */
    fun bind(view: View) {
        view.findViewById<RecyclerView>(R.id.result_list).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@ResultsPresenter.adapter
        }
        view.findViewById<View>(R.id.ready).setOnClickListener { onReady() }
        // Shows every user before any query arrives, since a blank query matches all users.
        showResults("")
        // Events may be emitted on any thread, so results are switched to the main thread before
        // the adapter is touched.
        val disposable = selection.events.observe(SearchQueryEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showResults(it.query) }, Timber::e)
        trackable.addDisposable(disposable)
    }

    private fun showResults(query: String) {
        // For example, the query "an" keeps "Anna" and "Dan", sorted as Anna, Dan.
        val users = EntityStore.getAll("user")
            .filter { query.isBlank() || UserNames.displayName(it).contains(query, ignoreCase = true) }
            .sortedBy { UserNames.displayName(it) }
        // Selected marks are read from the selection model on each search, so marks made earlier
        // survive a new query.
        adapter.submit(users.map { SearchResultItem(EntityItem(it), selection.isSelected(it.id), selectable) })
    }

    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var rows: List<SearchResultItem> = emptyList()

        fun submit(rows: List<SearchResultItem>) {
            this.rows = rows
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = CheckedTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView as CheckedTextView
            view.text = UserNames.displayName(row.item.entity)
            view.isChecked = row.isSelected
            view.setCheckMarkDrawable(if (row.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
            view.setOnClickListener {
                // The position is read when the tap happens, not taken from the bind, because rows
                // may have moved since binding.
                val at = holder.bindingAdapterPosition
                // The tap is ignored for a holder that is no longer bound or a row that cannot be
                // selected.
                if (at == RecyclerView.NO_POSITION || !rows[at].isSelectable) return@setOnClickListener
                val toggled = rows[at].copy(isSelected = !rows[at].isSelected)
                selection.setSelected(toggled.item.id, toggled.isSelected)
                // Only the tapped row is replaced in a copied list and redrawn, so the rest of the
                // list is left alone.
                rows = rows.toMutableList().also { it[at] = toggled }
                notifyItemChanged(at)
            }
        }
    }
}
