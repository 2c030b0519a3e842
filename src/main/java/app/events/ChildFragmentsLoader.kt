package app.events

import app.component2.Component
import h30.r_2
import i40.d_2
import n30.g_2
import q1.Outcome
import q3.Synopsis
import app.zalvero.api.ContentApiManager
import app.response.ListResponse

class ChildFragmentsLoader(
    private val component: Component,
    private val offset: Int
) {
    /**
     * Grows only on successful responses and is passed to the next getChildren call. A failed
     * response leaves it unchanged.
     */
    private var loadedCount = 0
    private val fragmentSubject = d_2.t1<ListResponse<Synopsis>>()
    val newFragments: r_2<Outcome<List<Synopsis>>> by lazy {
        fragmentSubject.v0(h40.a_2.a())
            .p0<Outcome<List<Synopsis>>> { response ->
                val error = response.error
                if (error != null)
                    // Errors become an Outcome carrying the original response rather than
                    // terminating newFragments.
                    Outcome(RuntimeException(error.message), response)
                else {
                    val items = response.items
                    loadedCount += items.size
                    Outcome(items)
                }
            }
            .B0()
            .r1()
    }

    fun loadChildren() {
        val api = ContentApiManager.getInstance()
        val request = api.getChildren(offset, 20, loadedCount)
            .I(h40.a_2.b())

        val disposable = request.G(g_2 { fragmentSubject.d(it) }, g_2 { fragmentSubject.a(it) })

        // The subscription is handed to component instead of being held here.
        component.addDisposable(disposable)

    }
}
