package output

import app.config.AppConfig
import app.filter.entity.EntitySearchFilter
import app.filter.source.FilterSource

/**
 * Sends a search field's text to the screen's query: [send] sets it, [commit] submits it to the
 * lists as a "substring" filter of the screen's filters. Text shorter than the field's minimum
 * length (blanks not counted) is sent as "", so the lists show everything.
 */
class SearchEmitter(private val query: AppConfig, private val filters: FilterManager) {

    private var search: EntitySearchFilter? = null

    fun send(text: String, minLength: Int) {
        query.setQuery(if (text.trim().length >= minLength) text else "")
        search = EntitySearchFilter(FilterSource("substring", params = mutableMapOf("SEARCH_TEXT" to text, "minTextLength" to minLength)))
    }

    fun commit() {
        query.submit()
        search?.let { FilterEditor(filters).apply { add(it) }.apply() }
    }
}
