/*
 * Builds a picker view in which text typed into the search field is posted as a SearchQueryEvent
 * on an event bus shared with the selection model. The chosen ids go to onSelectListener when
 * onReadyClick runs. createView must be called before any query reaches the bus.
 */
package app.picker3

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.events.SearchQueryEvent
import app.results.ResultsPresenter
import rx.RxTrackable
import ui.search.SearchQueryObserver
import app.selection.SelectionEvents
import app.selection.SelectionModel
import timber.log.Timber

class SelectionPicker(
        activity: Activity,
        private val trackable: RxTrackable,
        selectedIds: Set<Int>,
        private val onSelectListener: (Set<Int>) -> Unit) : RxTrackable by trackable {

    /**
     * The same bus instance is passed to SelectionModel on the next line, so both sides use one
     * channel.
     */
    private val eventBus = SelectionEvents()
    private val selection = SelectionModel(selectedIds, eventBus)
    private val searchVm = SearchQueryObserver()
    private val resultsPresenter = ResultsPresenter(trackable, selection, true, ::onReadyClick)

    private fun onSearchQueryChanged(query: String) {
        eventBus.post(SearchQueryEvent(query))
    }

    fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.view_picker, parent, false).apply {
            // The subscription is tracked through the delegated RxTrackable, so its lifetime
            // follows trackable. Errors are logged by Timber. Each createView call adds another
            // tracked subscription.
            val disposable = searchVm.bindOn(findViewById(R.id.search))
                    .subscribe(::onSearchQueryChanged, Timber::e)
            disposable.track()
            resultsPresenter.bind(findViewById(R.id.result))
        }
    }

    /**
     * Handed to ResultsPresenter as a callback. It reads the selection when called, so it reflects
     * changes made after construction.
     */
    fun onReadyClick() {
        onSelectListener(selection.selectedIds())
    }

}
