package interactor

import app.component2.Component
import app.response.ListResponse
import app.zalvero.api.ZalveroApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import observable.ObservableModel
import synopsis.Synopsis

/**
 * Loads the fragments cut from the stream [streamId], a page at a time: the first page when
 * [newFragments] is first subscribed, each next one on [loadMore]. An error answer arrives as a
 * failed model that still carries the response; a transport error ends the stream.
 */
class FragmentsInteractor(
    private val component: Component,
    private val streamId: Int,
) {
    private var loadedCount = 0
    private var started = false
    private val responses = ReplaySubject.create<ListResponse<Synopsis>>()

    val newFragments: Observable<ObservableModel<List<Synopsis>>> by lazy {
        responses.observeOn(Schedulers.computation())
            .map { response ->
                val error = response.error
                if (error != null) {
                    ObservableModel<List<Synopsis>>(RuntimeException(error.message), response.data)
                } else {
                    loadedCount += response.data.size
                    ObservableModel(response.data)
                }
            }
            .doOnSubscribe { if (!started) loadMore() }
            .replay()
            .autoConnect()
    }

    fun loadMore() {
        started = true
        val disposable = ZalveroApi.getInstance().getChildren(streamId, PAGE_SIZE, loadedCount)
            .subscribeOn(Schedulers.io())
            .subscribe({ responses.onNext(it) }, { responses.onError(it) })
        component.addDisposable(disposable)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
