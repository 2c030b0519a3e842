/*
 * Loads child Synopsis items in pages of 20 for one offset. loadChildren fetches on the io
 * scheduler and pushes each raw response into a ReplaySubject. newFragments turns each response
 * into an Outcome on the computation scheduler and adds the item counts of successful responses to
 * loadedCount, which the next loadChildren passes as its third argument.
 */
package app.events

import app.component2.Component
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.functions.Consumer
import q1.Outcome
import q3.Synopsis
import app.zalvero.api.ZalveroApi
import app.response.ListResponse
import io.reactivex.schedulers.Schedulers

class ChildFragmentsLoader(
    private val component: Component,
    private val offset: Int
) {
    private var loadedCount = 0
    private val fragmentSubject = ReplaySubject.create<ListResponse<Synopsis>>()
    /**
     * replay().autoConnect() gives the map a single upstream subscription, so each response is
     * counted once however many observers attach. Nothing is counted until the first observer
     * subscribes.
     */
    val newFragments: Observable<Outcome<List<Synopsis>>> by lazy {
        fragmentSubject.observeOn(Schedulers.computation())
            .map<Outcome<List<Synopsis>>> { response ->
                val error = response.error
                if (error != null)
                    Outcome(RuntimeException(error.message), response)
                else {
                    val items = response.getItems()
                    loadedCount += items.size
                    Outcome(items)
                }
            }
            .replay()
            .autoConnect()
    }

    fun loadChildren() {
        val api = ZalveroApi.getInstance()
        val request = api.getChildren(offset, 20, loadedCount)
            .subscribeOn(Schedulers.io())

        val disposable = request.subscribe(Consumer { fragmentSubject.onNext(it) }, Consumer { fragmentSubject.onError(it) })

        component.addDisposable(disposable)

    }
}
