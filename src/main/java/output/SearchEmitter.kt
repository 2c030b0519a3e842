package output

import app.config.AppConfig

/**
 * Sends a search field's text to the screen's query: [send] sets it, [commit] submits it to the
 * lists. Text shorter than the field's minimum length (blanks not counted) is sent as "", so the
 * lists show everything.
 */
class SearchEmitter(private val query: AppConfig) {

    fun send(text: String, minLength: Int) {
        query.setQuery(if (text.trim().length >= minLength) text else "")
    }

    fun commit() {
        query.submit()
    }
}
