/*
 * Turns typing in the view's SearchView into a stream of lower-cased query strings, setting the
 * hint first.
 */
package ui.search

import android.view.View
import androidx.appcompat.widget.SearchView
import bindings.queryTextChanges
import functions.Mapper
import reactive.Observable
import res.R
import java.util.Locale
import java.util.concurrent.TimeUnit

class SearchQueryObserver(
    private val queryHint: String? = null
) {
    fun observeQuery(v: View): Observable<String> {
        val searchView = v.findViewById<SearchView>(R.id.search)
        // Falls back to the R.string.search text when no hint was passed to the constructor.
        searchView.queryHint = queryHint ?: searchView.context.getString(R.string.search)
        // Only text that stays unchanged for 300 ms is emitted, then converted to a String and
        // lower-cased.
        return searchView.queryTextChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { chars -> chars.toString() }
            .map(QueryLowerCaser)
    }

    /**
     * Lower-cases a search query.
     */
    internal object QueryLowerCaser : Mapper<String, String> {
        override fun apply(query: String): String {
            // Lower-casing follows the rules of the device's default locale.
            return query.lowercase(Locale.getDefault())
        }
    }
}
