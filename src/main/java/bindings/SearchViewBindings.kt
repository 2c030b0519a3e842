package bindings

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable

/**
 * The query text of this search view: the current text first, then every change. Disposing
 * removes the listener.
 */
fun SearchView.queryTextChanges(): Observable<CharSequence> = Observable.create { emitter ->
    val view = this
    view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            if (!emitter.isDisposed) emitter.onNext(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean = false
    })
    emitter.setCancellable { view.setOnQueryTextListener(null) }
    emitter.onNext(view.query)
}
