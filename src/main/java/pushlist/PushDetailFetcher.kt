/*
 * Loads the detailed push from the API while a full-screen progress indicator shows, then hands it
 * to a callback on the main thread. The indicator is hidden on success and on failure alike, and
 * errors are logged and shown as a failure alert. editPush builds on fetchPush to open the edit
 * action with the fetched result.
 */
package pushlist

import app.alerts.AlertBus
import app.zalvero.api.ApiManager
import rx.trackNamed
import network.throwErrorsIfExists
import app.events.showFromFragment
import logging.Logger
import app.navigation.ActionFactory
import app.push.PushDetailed
import app.ticket.Push
import app.ui.base.AlertSink.Errors.showFailure
import app.zalvero.ViewUtils
import ui.list2.ListPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class PushDetailFetcher(private val flow: ListPresenter) {
    private val api = ApiManager.holder.get()

    fun fetchPush(push: Push, onDetailedPushObtained: (PushDetailed) -> Unit) {
        ViewUtils.viewProgress()
        api.pushApi.getPush(push.id)
            .throwErrorsIfExists()
            .map { it.push }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { ViewUtils.hideProgressBarAboveWholeScreen() }
            .subscribe({ onDetailedPushObtained(it) }, { onFetchPushError(it) })
            .trackNamed("fetchPush", flow)
    }

    fun editPush(push: Push) {
        fetchPush(push) { showFromFragment(ActionFactory.editPushAction(it), flow.listComponent) }
    }

    private fun onFetchPushError(e: Throwable) {
        Logger.logError(e)
        AlertBus.instance.showFailure(e)
    }
}
