package app.config

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The search query of a screen: a search field sets the text and submits it, and the screen's
 * lists read each submitted query from [queries].
 */
class AppConfig {

    private var query = ""
    private val submitted = PublishSubject.create<String>()

    val queries: Observable<String>
        get() = submitted.hide()

    fun setQuery(query: String) {
        this.query = query
    }

    fun submit() {
        submitted.onNext(query)
    }
}
