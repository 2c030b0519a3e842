package app.picker3

import android.view.View
import io.reactivex.Observable
import ui.search.SearchQueryObserver

/** The queries typed into [searchView], the picker's search field. */
internal fun SearchQueryObserver.bindOn(searchView: View): Observable<String> = observeQuery(searchView)
