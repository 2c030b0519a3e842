package viewmodel

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.jakewharton.rxbinding3.widget.textChanges
import databinding.ExpandingSearchBinding
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * State of a search field that expands from its icon: collapsed, only the icon shows; a tap on it
 * opens the text field and its clear button. [startExpanded] is the state [reset] returns to.
 */
class SearchViewModel(private val startExpanded: Boolean) {

    private var binding: ExpandingSearchBinding? = null

    var isExpanded: Boolean = startExpanded
        private set

    fun attachTo(binding: ExpandingSearchBinding) {
        this.binding = binding
        binding.searchIcon.setOnClickListener { expand() }
        // The clear button empties the text; on empty text it collapses the field.
        binding.clearButton.setOnClickListener {
            if (binding.searchView.text.isNullOrEmpty()) collapse() else binding.searchView.setText("")
        }
        render()
    }

    fun expand() {
        isExpanded = true
        render()
        binding?.searchView?.let { field ->
            field.requestFocus()
            field.context.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** Hides the field and the keyboard and empties the text, which sends an empty query. */
    fun collapse() {
        isExpanded = false
        binding?.searchView?.let { field ->
            field.context.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(field.windowToken, 0)
            field.setText("")
            field.clearFocus()
        }
        render()
    }

    /** Back to the starting state with an empty text. */
    fun reset() {
        isExpanded = startExpanded
        binding?.searchView?.setText("")
        render()
    }

    /** The typed text, once typing has paused for a third of a second; the current text is skipped. */
    fun subscribeToSearchQuery(): Observable<CharSequence> {
        val field = binding?.searchView ?: return Observable.never()
        return field.textChanges()
            .skipInitialValue()
            .debounce(333, TimeUnit.MILLISECONDS)
    }

    private fun render() {
        val b = binding ?: return
        val visibility = if (isExpanded) View.VISIBLE else View.GONE
        b.searchView.visibility = visibility
        b.clearButton.visibility = visibility
    }
}
